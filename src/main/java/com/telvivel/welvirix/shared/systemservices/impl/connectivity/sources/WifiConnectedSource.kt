/*
 * Exposes a Boolean StateFlow through get; WifiConnectedSourceImpl below implements it.
 */
package com.telvivel.welvirix.shared.systemservices.impl.connectivity.sources

import kotlinx.coroutines.flow.StateFlow

interface WifiConnectedSource {
    fun get(): StateFlow<Boolean>
}
