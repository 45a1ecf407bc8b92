package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.protobuf.Event.ProtoEvent;

/**
 * Defines the level of the event.
 */
public enum EventLevel {
    /**
     * Declaration order must match the values 0..5, because getEventLevel indexes values() by
     * position.
     */
    UNDEFINED(0),
    INFO(1),
    HINT(2),
    WARNING(3),
    ALERT(4),
    CRITICAL(5);

    private final int value;

    /**
     * Private constructor to initialize value.
     *
     * @param value of the level
     */
    EventLevel(int value) {
        this.value = value;
    }

    /**
     * Proto levels without a case here map to UNDEFINED. A null argument throws
     * NullPointerException from the switch.
     */
    protected static EventLevel fromProtoLevel(ProtoEvent.ProtoEventLevel protoLevel) {
        switch (protoLevel) {
            case PROTO_LEVEL_INFO:
                return INFO;
            case PROTO_LEVEL_HINT:
                return HINT;
            case PROTO_LEVEL_WARNING:
                return WARNING;
            case PROTO_LEVEL_ALERT:
                return ALERT;
            case PROTO_LEVEL_CRITICAL:
                return CRITICAL;
        }
        return UNDEFINED;
    }

    /**
     * Get the Event Level for an integer value.
     *
     * @param i integer value
     * @return the Event Level for the integer value or UNDEFINED if it can't be converted
     */
    public static EventLevel getEventLevel(int i) {
        // Example: 3 gives WARNING, while -1 or 6 gives UNDEFINED.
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
