/*
 * Keeps the system list in a StateFlow, so reads use the current value and observers get a new
 * result each time the list is replaced.
 */
package com.telvivel.welvirix.app.hcfeaturetoggles.sources

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class SystemCacheSourceImpl : SystemCacheSource {
    /**
     * Starts empty, so every toggle reads false before setToggles.
     */
    private val toggles = MutableStateFlow<List<FeatureToggle>>(emptyList())

    override fun isEnabled(featureToggle: FeatureToggle): Boolean = toggles.value.contains(featureToggle)

    override fun setToggles(keys: List<FeatureToggle>) {
        toggles.value = keys
    }

    override fun observeEnabled(featureToggle: FeatureToggle): Flow<Boolean> = toggles.map { it.contains(featureToggle) }

}
