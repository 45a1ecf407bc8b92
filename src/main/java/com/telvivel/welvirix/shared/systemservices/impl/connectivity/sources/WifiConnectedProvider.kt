/*
 * Exposes a read-only Boolean StateFlow through a single get method.
 */
package com.telvivel.welvirix.shared.systemservices.impl.connectivity.sources

import kotlinx.coroutines.flow.StateFlow

interface WifiConnectedProvider {
    fun get(): StateFlow<Boolean>
}
