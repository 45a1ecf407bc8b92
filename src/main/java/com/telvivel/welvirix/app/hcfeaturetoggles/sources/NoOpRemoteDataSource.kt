/*
 * Remote source that never has a value: reads are null and the observed flow holds null, so the
 * repository falls back to system toggles.
 */
package com.telvivel.welvirix.app.hcfeaturetoggles.sources

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class NoOpRemoteDataSource : RemoteDataSource {
    override fun getRemoteValue(featureToggle: FeatureToggle): Boolean? = null

    override fun observeRemoteValue(featureToggle: FeatureToggle): Flow<Boolean?> = MutableStateFlow<Boolean?>(null)

    override fun initialize() {
        // do nothing.
    }

}
