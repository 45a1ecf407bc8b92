/*
 * Returns the hubRepository of the AppBootstrapper singleton, looked up on every call rather than
 * cached.
 */
package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore

class BackendServiceProviderImpl : BackendServiceProvider {
    override fun getBackendService(): HubBackendStore = AppBootstrapper.getInstance().hubRepository
}
