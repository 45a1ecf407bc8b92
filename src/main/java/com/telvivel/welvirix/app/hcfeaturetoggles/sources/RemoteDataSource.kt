/*
 * Source of remote toggle values, where null means no remote value and lets callers fall back.
 */
package com.telvivel.welvirix.app.hcfeaturetoggles.sources

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import kotlinx.coroutines.flow.Flow

interface RemoteDataSource {
    fun getRemoteValue(featureToggle: FeatureToggle): Boolean?
    fun observeRemoteValue(featureToggle: FeatureToggle): Flow<Boolean?>
    fun initialize()
}
