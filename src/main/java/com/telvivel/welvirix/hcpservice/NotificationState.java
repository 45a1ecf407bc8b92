/*
 * Maps appliance notification states between three forms: this enum, its protobuf counterpart, and
 * plain integers. The two proto converters are switch statements where the undefined case and any
 * unmatched value both fall to UNDEFINED. Integers are decoded by position in values(), and the
 * stored value field also reads 0 to 3 in declaration order, so both agree.
 */
package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.protobuf.ServerNotification.ProtoNotificationState;

public enum NotificationState {
    UNDEFINED(0), OFF(1), PRESENT(2), CONFIRMED(3);

    private final int value;

    NotificationState(int value) {
        this.value = value;
    }

    protected static NotificationState fromProto(com.telvivel.welvirix.hcpservice.protobuf.ServerNotification.ProtoNotificationState state) {
        switch (state) {
            case PROTO_STATE_OFF:
                return OFF;
            case PROTO_STATE_PRESENT:
                return PRESENT;
            case PROTO_STATE_CONFIRMED:
                return CONFIRMED;
            case PROTO_STATE_UNDEFINED:
            default:
                return UNDEFINED;
        }
    }

    protected static ProtoNotificationState toProto(NotificationState state) {
        switch (state) {
            case OFF:
                return ProtoNotificationState.PROTO_STATE_OFF;
            case PRESENT:
                return ProtoNotificationState.PROTO_STATE_PRESENT;
            case CONFIRMED:
                return ProtoNotificationState.PROTO_STATE_CONFIRMED;
            case UNDEFINED:
            default:
                return ProtoNotificationState.PROTO_STATE_UNDEFINED;
        }
    }

    /**
     * Decodes by index into values(), not by searching the value field; this only works because
     * each value equals its ordinal. For example, 2 gives PRESENT, while -1 or 4 give UNDEFINED.
     */
    public static NotificationState getNotificationState(int num) {
        if (num >= 0 && num < NotificationState.values().length) {
            return NotificationState.values()[num];
        }

        return UNDEFINED;
    }

    public int getValue() {
        return value;
    }
}
