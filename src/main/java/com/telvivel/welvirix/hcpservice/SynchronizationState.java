package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.protobuf.SynchronizationState.ProtoSynchronizationState;

/**
 * Represents the synchronization state of the home appliance connectivity.
 */
public enum SynchronizationState {

    /**
     * No synchronization information is available
     */
    UNDEFINED,

    /**
     * A synchronization is processing
     */
    PROCESSING,

    /**
     * The state is synchronized
     */
    SYNCHRONIZED,

    /**
     * The state is unsynchronized
     */
    UNSYNCHRONIZED,

    /**
     * The synchronization state is currently unknown
     */
    UNKNOWN;

    /**
     * Converts a {@link ProtoSynchronizationState} into its respective enum value.
     *
     * @param state The {@link ProtoSynchronizationState} to be converted.
     * @return the enum value
     */
    protected static SynchronizationState fromProtoState(ProtoSynchronizationState state) {
        // A null state throws NullPointerException here, since switching on an enum dereferences
        // it.
        switch (state) {
        case PROTO_SYNC_UNDEFINED:
            return UNDEFINED;
        case PROTO_SYNC_PROCESSING:
            return PROCESSING;
        case PROTO_SYNC_SYNCHRONIZED:
            return SYNCHRONIZED;
        case PROTO_SYNC_UNSYNCHRONIZED:
            return UNSYNCHRONIZED;
        case PROTO_SYNC_UNKNOWN:
            return UNKNOWN;
        // Proto values without a case here, such as ones added to the proto later, come out as
        // UNDEFINED, not UNKNOWN.
        default:
            return UNDEFINED;
        }
    }
}
