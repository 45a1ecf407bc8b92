/*
 * Connection states of the probe link: several disconnect causes, transitional steps, and
 * connected.
 */
package com.telvivel.welvirix.core.welteno.data

enum class DProbeConnectionState {
    DISCONNECTED,
    DISCONNECTED_BY_PROBE,
    DISCONNECTED_BT_DISABLED,
    DISCONNECTED_BT_TIMEOUT,
    DISCONNECTED_SCANNING_ERROR,
    DISCONNECTING,
    CONNECTING,
    INITIALIZING,
    CONNECTED,
}
