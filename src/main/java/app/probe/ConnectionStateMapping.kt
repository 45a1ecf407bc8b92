/*
 * Translates the BLE library's connection state into the app's probe connection state. Ready
 * becomes CONNECTED, and each transitional state maps one to one. Disconnects are split further by
 * their reason.
 */
package app.probe

import com.telvivel.welvirix.core.welteno.data.DProbeConnectionState
import no.nordicsemi.android.ble.ktx.state.ConnectionState

fun ConnectionState.toProbeConnectionState(): DProbeConnectionState {
    return when (this) {
        is ConnectionState.Disconnected -> {
            // Only three reasons get their own state: SUCCESS counts as the probe ending the link,
            // a local-host termination as Bluetooth disabled, and a timeout as a Bluetooth
            // timeout. Every other reason falls back to plain DISCONNECTED.
            when (reason) {
                ConnectionState.Disconnected.Reason.SUCCESS -> DProbeConnectionState.DISCONNECTED_BY_PROBE
                ConnectionState.Disconnected.Reason.TERMINATE_LOCAL_HOST -> DProbeConnectionState.DISCONNECTED_BT_DISABLED
                ConnectionState.Disconnected.Reason.TIMEOUT -> DProbeConnectionState.DISCONNECTED_BT_TIMEOUT
                else -> DProbeConnectionState.DISCONNECTED
            }
        }
        is ConnectionState.Disconnecting -> DProbeConnectionState.DISCONNECTING
        is ConnectionState.Connecting -> DProbeConnectionState.CONNECTING
        is ConnectionState.Initializing -> DProbeConnectionState.INITIALIZING
        is ConnectionState.Ready -> DProbeConnectionState.CONNECTED
    }
}
