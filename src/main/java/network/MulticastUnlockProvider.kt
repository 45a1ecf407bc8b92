package network

/**
 * Gives back the Wi-Fi multicast lock that [MulticastLockProvider] took, once the discovery stops.
 */
fun interface MulticastUnlockProvider {
    fun release()
}
