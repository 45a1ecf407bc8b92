package common

/**
 * Whether the device's Wi-Fi is switched on.
 */
interface WifiStateSource {
    fun isWifiEnabled(): Boolean
}
