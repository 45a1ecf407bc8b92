package common

/**
 * The signal strength of the current Wi-Fi connection in dBm, or null when there is none.
 */
interface WifiSignalSource {
    fun getSignalStrength(): Int?
}
