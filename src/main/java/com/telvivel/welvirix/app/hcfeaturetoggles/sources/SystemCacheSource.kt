/*
 * Holds the system toggle list; a toggle counts as enabled exactly when it is in the current list.
 */
package com.telvivel.welvirix.app.hcfeaturetoggles.sources

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import kotlinx.coroutines.flow.Flow

interface SystemCacheSource {
    fun isEnabled(featureToggle: FeatureToggle): Boolean
    fun setToggles(keys: List<FeatureToggle>)
    fun observeEnabled(featureToggle: FeatureToggle): Flow<Boolean>
}
