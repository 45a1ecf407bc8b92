/*
 * Reads every toggle and its state from the provider, keeps the keys that pass the filter, and
 * hands them to the writer as one array.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import featuretoggle.FeatureToggleWriter
import app.toggles.ToggleStateProvider

class FeatureToggleSyncUCImpl(
    private val communicationProxyRepo: FeatureToggleWriter,
    private val getAllFeatureTogglesWithStateUC: ToggleStateProvider
) : FeatureToggleSyncUC {

    /**
     * Runs synchronously, and the writer still receives an array, possibly empty, when no key
     * passes.
     */
    override fun pushEnabledFeatureToggles() {
        // Only enabled toggles whose key refers to the HCP service are passed on
        getAllFeatureTogglesWithStateUC.getToggleStates().mapNotNull { (toggle, isEnabled) ->
            toggle.key.takeIf { isEnabled && it.contains("HCPService") }
        }
            .toTypedArray()
            .let(communicationProxyRepo::setEnabledFeatureToggles)
    }
}
