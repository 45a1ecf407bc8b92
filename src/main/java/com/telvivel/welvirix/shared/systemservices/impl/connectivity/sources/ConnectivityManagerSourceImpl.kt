/*
 * Hands out the system ConnectivityManager, looked up once and cached; if the lookup yields null,
 * first use throws RuntimeException.
 */
package com.telvivel.welvirix.shared.systemservices.impl.connectivity.sources

import android.content.Context
import android.net.ConnectivityManager

class ConnectivityManagerSourceImpl(private val context: Context) : ConnectivityProvider {
    /**
     * lazy caches only a successful lookup, so a failed lookup is retried on the next access.
     */
    private val connectivityManagerLazy by lazy {
        checkNotNull(context.getSystemService(ConnectivityManager::class.java)) {
            throw RuntimeException("Cannot access ConnectivityManager system service")
        }
    }

    private fun lookupConnectivityManager() = connectivityManagerLazy

    override fun getConnectivityManager() = lookupConnectivityManager()
}
