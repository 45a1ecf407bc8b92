/*
 * Declares acquiring and releasing a Wi-Fi multicast lock, implemented by
 * WifiMulticastLockSourceImpl.
 */
package com.telvivel.welvirix.shared.systemservices.impl.wifi.sources

internal interface MulticastLockSource {
    fun acquireMulticastLock()

    fun releaseMulticastLock()
}
