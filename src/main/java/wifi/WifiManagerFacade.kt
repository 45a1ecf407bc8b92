package wifi

/**
 * The parts of the system's Wi-Fi manager that the app uses: the Wi-Fi state, the current
 * connection's address and signal, and the multicast lock that appliance discovery needs.
 */
interface WifiManagerFacade {
    fun isWifiEnabled(): Boolean

    /** The device's IPv4 address on the current Wi-Fi (as WifiInfo gives it), or null when none. */
    fun getIpAddress(): Int?

    /** The current Wi-Fi connection's signal strength in dBm, or null when not connected. */
    fun getRssi(): Int?

    fun acquireMulticastLock()

    fun releaseMulticastLock()
}
