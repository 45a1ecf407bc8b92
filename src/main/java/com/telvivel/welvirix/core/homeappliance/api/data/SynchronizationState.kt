package com.telvivel.welvirix.core.homeappliance.api.data

/**
 * The state of the values synchronization.
 */
enum class SynchronizationState {

    /**
     * Synchronization state not set.
     */
    UNDEFINED,

    /**
     * Synchronization is processing.
     */
    PROCESSING,

    /**
     * Values are synchronized.
     */
    SYNCHRONIZED,

    /**
     * Values are not synchronized.
     */
    UNSYNCHRONIZED,

    /**
     * Synchronization state is unknown.
     */
    UNKNOWN;
}
