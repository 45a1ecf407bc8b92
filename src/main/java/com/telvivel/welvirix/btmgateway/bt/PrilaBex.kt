package com.telvivel.welvirix.btmgateway.bt

/**
 * Equality ignores signalStrength and connectionState, so two readings of one appliance with
 * different signal strength compare equal; copy() still carries the current connection state.
 */
data class PrilaBex(
    val btIdentifier: String,
    val beaconVersion: Byte,
    val brandmark: List<Int>,
    val deviceType: String,
    val pairingStatus: Byte,
    val haIdentifier: String,
    val signalStrength: Int?,
    val compatible: Boolean = true,
    val vib: String,
    private var connectionState: ConnectionState
) {

    enum class ConnectionState {
        DISCONNECTED,         // Initial state for every famos connection
        CONNECTING,           // Intermediate state
        CONNECTED,            // Final state
        UNAVAILABLE           // Final state for unsuccessful connection setup
    }

    /**
     * The state only changes through transitionTo, which keeps the allowed order DISCONNECTED,
     * CONNECTING, CONNECTED.
     */
    fun readConnectionState(): ConnectionState {
        return connectionState
    }

    // Signal strength and connection state are not part of the identity of an appliance
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as PrilaBex
        if (btIdentifier != other.btIdentifier) return false
        if (beaconVersion != other.beaconVersion) return false
        if (deviceType != other.deviceType) return false
        if (pairingStatus != other.pairingStatus) return false
        if (haIdentifier != other.haIdentifier) return false
        if (compatible != other.compatible) return false
        if (brandmark != other.brandmark) return false
        if (vib != other.vib) return false
        return true
    }

    // Uses the same fields as equals
    override fun hashCode(): Int {
        var result = btIdentifier.hashCode()
        result = 31 * result + beaconVersion
        result = 31 * result + brandmark.hashCode()
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + pairingStatus
        result = 31 * result + haIdentifier.hashCode()
        result = 31 * result + compatible.hashCode()
        result = 31 * result + vib.hashCode()
        return result
    }

    // Return of function: Null if transition was executed successfully or an error message which
    // should be logged.
    fun transitionTo(newState: ConnectionState): String? {
        // Repeating the current state succeeds without change, including UNAVAILABLE to
        // UNAVAILABLE.
        if (newState == connectionState) {
            // if invocation tries to set already set state, it is acceptable but nothing happens
            return null
        }
        when(newState) {
            ConnectionState.DISCONNECTED -> {
                // every state can end up in DISCONNECTED state
                connectionState = newState
                return null
            }
            ConnectionState.CONNECTING -> {
                // current state must be DISCONNECTED to allow transition to connecting
                if (connectionState == ConnectionState.DISCONNECTED) {
                    connectionState = newState
                }
                else {
                    // A rejected transition leaves the state unchanged; for example CONNECTED to
                    // CONNECTING returns this message.
                    return "Wrong connection state transition: " + connectionState + "->" + newState +
                            " for appliance with Ha ID = " + haIdentifier + " and Bt ID = " + btIdentifier
                }
            }
            ConnectionState.CONNECTED -> {
                // current state must be CONNECTING to allow transition to connected
                if (connectionState != ConnectionState.CONNECTING) {
                    // UNAVAILABLE or DISCONNECTED to CONNECTED is rejected, so an unavailable
                    // appliance has to pass through DISCONNECTED and CONNECTING again.
                    return "Wrong connection state transition: " + connectionState + "->" + newState +
                            " for appliance with Ha ID = " + haIdentifier + " and Bt ID = " + btIdentifier
                }
                else {
                    connectionState = newState
                }
            }
            // Accepted from any state, even CONNECTED.
            ConnectionState.UNAVAILABLE -> {
                // every state can end up in UNAVAILABLE state
                connectionState = newState
                return null
            }
        }
        // Reached only after an accepted CONNECTING or CONNECTED transition.
        return null
    }
}
