/*
 * Callable that returns a WifiManager, and can be implemented by a lambda.
 */
package com.telvivel.welvirix.shared.systemservices.impl.wifi.sources

import android.net.wifi.WifiManager

internal fun interface WifiManagerSource {
    operator fun invoke(): WifiManager
}
