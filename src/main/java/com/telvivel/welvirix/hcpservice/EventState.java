/*
 * Lists the states an event can be in, converting protobuf states into them and turning them into
 * display keys. Any protobuf value other than the three named cases, and UNDEFINED in
 * toDisplayString, falls through its switch to the fallback return.
 */
package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.protobuf.EventState.ProtoEventState;

/**
 * Defines the state of an event.
 */
public enum EventState {
    UNDEFINED,
    OFF,
    PRESENT,
    CONFIRMED;

    /**
     * A null argument throws NullPointerException, as a switch on a null enum does.
     */
    protected static String toDisplayString(EventState eventState) {
        switch (eventState) {
            case OFF:
                return "BSH.Common.EnumType.EventPresentState.Off";
            case PRESENT:
                return "BSH.Common.EnumType.EventPresentState.Present";
            case CONFIRMED:
                return "BSH.Common.EnumType.EventPresentState.Confirmed";
        }
        return "undefined";
    }

    protected static EventState fromProtoState(ProtoEventState protoState) {
        switch (protoState) {
            case PROTO_EVENT_OFF:
                return OFF;
            case PROTO_EVENT_PRESENT:
                return PRESENT;
            case PROTO_EVENT_CONFIRMED:
                return CONFIRMED;
        }
        return UNDEFINED;
    }
}
