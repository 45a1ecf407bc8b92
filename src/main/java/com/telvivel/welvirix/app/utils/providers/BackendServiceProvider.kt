/*
 * Declares a single accessor that hands out the HubBackendStore.
 */
package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore

interface BackendServiceProvider {
    fun getBackendService(): HubBackendStore
}
