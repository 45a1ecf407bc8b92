package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.protobuf.Event.ProtoEvent;

/**
 * Defines how the event has to be handled.
 */
public enum EventHandling {
    /**
     * Declaration order must match the values 0..3, because getEventHandling indexes values() by
     * position.
     */
    UNDEFINED(0),
    NONE(1),
    DECISION(2),
    ACKNOWLEDGE(3);

    private final int value;

    /**
     * Private constructor to initialize value.
     *
     * @param value of handling
     */
    EventHandling(int value) {
        this.value = value;
    }

    /**
     * Proto constants without a case here map to UNDEFINED. A null argument throws
     * NullPointerException from the switch.
     */
    protected static EventHandling fromProtoHandling(ProtoEvent.ProtoEventHandling protoHandling) {
        switch (protoHandling) {
            case PROTO_HANDLING_NONE:
                return NONE;
            case PROTO_HANDLING_DECISION:
                return DECISION;
            case PROTO_HANDLING_ACKNOWLEDGE:
                return ACKNOWLEDGE;
        }
        return UNDEFINED;
    }

    /**
     * Get the Event Handling for an integer value.
     *
     * @param i integer value
     * @return the EventHandling for the integer value or UNDEFINED if it can't be converted
     */
    public static EventHandling getEventHandling(int i) {
        // Example: 2 gives DECISION, while -1 or 4 gives UNDEFINED.
        if (i < 0 || i >= values().length) {
            return UNDEFINED;
        } else {
            return values()[i];
        }
    }

    public int getValue() {
        return value;
    }
}
