/*
 * Builds the base address of the discover web app, choosing between the REST client's API address
 * and fixed hosts picked from the hub's region and backend type.
 */
package com.telvivel.welvirix.app.ui2019.discover

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendType
import com.telvivel.welvirix.app.services.localization.multihub.HubManager
import com.telvivel.welvirix.app.services.localization.multihub.HubRegion
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import app.toggles.FeatureToggleChecker

@RuntimeAnnotation
class DiscoverUrlProvider(
    private val hubManager: HubManager,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    ) {

    fun getDiscoverUrl(): String {
        // With the toggle on, hub state is never read. Otherwise region wins over backend type: an
        // RGC region gets its own host even on a production backend, EVENTS shares the production
        // host, and every other type gets the test host.
        val baseUrl = if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.RECIPES_VIA_HEIMDALL)) {
            "${RestClient.apiAddress.get()}/discover-webapp"
        } else {
            val type = hubManager.getBackend().backendType
            when {
                hubManager.getRegionType() == HubRegion.HubRegionType.RGC -> "https://web-cn.example"
                type == HubBackendType.PRODUCTION || type == HubBackendType.EVENTS -> "https://web.example"
                else -> "https://web-test.example"
            }
        }
        return baseUrl
    }
}
