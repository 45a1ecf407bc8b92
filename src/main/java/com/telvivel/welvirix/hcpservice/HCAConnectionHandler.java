/*
 * Contract for the HCA connection: updating the auth token, the persistence flag, reading and
 * changing the address, and registering communication proxy listeners.
 */
package com.telvivel.welvirix.hcpservice;

import java.net.URI;

public interface HCAConnectionHandler {
    void updateAuthToken(String token);
    void setPersistentHCAConnection(boolean persistent);

    void addListener(CommunicationProxyListener commsListener);

    void removeListener(CommunicationProxyListener commsListener);

    URI getHCAAddress();

    boolean isPersistentHCAConnection();

    void changeHCAAddress(URI url);
}
