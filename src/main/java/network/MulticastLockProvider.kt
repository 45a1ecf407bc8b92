package network

/**
 * Takes the Wi-Fi multicast lock that the appliance discovery (mDNS) needs before it listens.
 */
fun interface MulticastLockProvider {
    fun acquire()
}
