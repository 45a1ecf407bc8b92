/*
 * Looks up the WifiManager system service from the context on the first invoke and returns that
 * same instance on later calls.
 */
package com.telvivel.welvirix.shared.systemservices.impl.wifi.sources

import android.content.Context
import android.net.wifi.WifiManager

internal class WifiManagerSourceImpl(private val context: Context) : WifiManagerSource {
    private val wifiManagerLazy: Lazy<WifiManager> = lazy {
        // A missing service throws here, and because lazy stores no failure, the next invoke tries
        // the lookup again.
        context.getSystemService(WifiManager::class.java) ?: throw RuntimeException("Cannot access WifiManager system service")
    }

    private val cachedWifiManager: WifiManager
        get() = wifiManagerLazy.value

    override fun invoke(): WifiManager {
        return cachedWifiManager
    }
}
