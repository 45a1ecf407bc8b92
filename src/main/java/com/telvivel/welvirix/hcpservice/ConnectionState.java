package com.telvivel.welvirix.hcpservice;

/**
 * HomeAppliance connection state.
 */
public enum ConnectionState
{
    /**
     * Connected to HCA
     */
    CONNECTED(0),

    /**
     * (Re)Establishing HCA connection
     */
    CONNECTING(1),

    /**
     * Shutting down the HCA connection
     */
    DISCONNECTING(2),

    /**
     * Values must equal the ordinals, because CommunicationProxy decodes states with values()[n].
     */
    DISCONNECTED(3);
    private int value;

    private ConnectionState(int value) {
        this.value = value;
    }
    public int getValue(){
        return this.value;
    }

}
