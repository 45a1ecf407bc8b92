/*
 * Keeps at most one Wi-Fi multicast lock, creating it on acquire and dropping it on release. Both
 * methods lock on the instance, so the check, create and acquire steps cannot interleave across
 * threads.
 */
package com.telvivel.welvirix.shared.systemservices.impl.wifi.sources

import android.content.Context
import android.net.wifi.WifiManager

internal class WifiMulticastLockSourceImpl(private val context: Context) : MulticastLockSource {
    private val wifiManagerLazy: Lazy<WifiManager> = lazy {
        context.getSystemService(WifiManager::class.java) ?: throw RuntimeException("Cannot access WifiManager system service")
    }

    private val cachedWifiManager: WifiManager
        get() = wifiManagerLazy.value

    private var multicastLock: WifiManager.MulticastLock? = null

    override fun acquireMulticastLock() =
        synchronized(this) {
            if (multicastLock == null) {
                multicastLock = cachedWifiManager.createMulticastLock(WifiLockTags.lockTag).apply {
                    // Without reference counting, one release undoes any number of acquires.
                    setReferenceCounted(false)
                }
            }

            val lock = multicastLock!!
            // Skipping acquire when already held makes repeated calls harmless.
            if (!lock.isHeld) {
                lock.acquire()
            }
        }

    override fun releaseMulticastLock() =
        synchronized(this) {
            if (multicastLock?.isHeld == true) {
                multicastLock?.release()
            }

            // Clearing the field makes the next acquire build a fresh lock.
            multicastLock = null
        }
}
