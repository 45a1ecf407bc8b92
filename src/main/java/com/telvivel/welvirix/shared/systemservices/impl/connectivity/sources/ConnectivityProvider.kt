/*
 * Abstraction that hands callers a ConnectivityManager instance to use.
 */
package com.telvivel.welvirix.shared.systemservices.impl.connectivity.sources

import android.net.ConnectivityManager

interface ConnectivityProvider {
    fun getConnectivityManager(): ConnectivityManager
}
