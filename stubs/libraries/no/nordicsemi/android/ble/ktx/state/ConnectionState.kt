// Stand-in for ConnectionState of Nordic's Android BLE library Kotlin extensions (ble-ktx), which
// no registry serves here. The states a BleManager's connection goes through, as the extensions
// report them.
package no.nordicsemi.android.ble.ktx.state

import no.nordicsemi.android.ble.observer.ConnectionObserver

sealed class ConnectionState {
    object Connecting : ConnectionState()
    object Initializing : ConnectionState()
    object Ready : ConnectionState()
    object Disconnecting : ConnectionState()
    data class Disconnected(val reason: Reason) : ConnectionState() {
        enum class Reason {
            SUCCESS, UNKNOWN, TERMINATE_LOCAL_HOST, TERMINATE_PEER_USER, LINK_LOSS, NOT_SUPPORTED, CANCELLED, TIMEOUT;

            internal companion object {
                /** From the library's ConnectionObserver.REASON_* codes. */
                fun of(code: Int): Reason = when (code) {
                    ConnectionObserver.REASON_SUCCESS -> SUCCESS
                    ConnectionObserver.REASON_TERMINATE_LOCAL_HOST -> TERMINATE_LOCAL_HOST
                    ConnectionObserver.REASON_TERMINATE_PEER_USER -> TERMINATE_PEER_USER
                    ConnectionObserver.REASON_LINK_LOSS -> LINK_LOSS
                    ConnectionObserver.REASON_NOT_SUPPORTED -> NOT_SUPPORTED
                    ConnectionObserver.REASON_CANCELLED -> CANCELLED
                    ConnectionObserver.REASON_TIMEOUT -> TIMEOUT
                    else -> UNKNOWN
                }
            }
        }
    }
}
