/*
 * Stores user overrides as booleans in a key-value store, each under its toggle's key string.
 */
package com.telvivel.welvirix.app.hcfeaturetoggles.sources

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import org.koin.core.component.KoinComponent
import rx.Observable

class DataStoreUserCacheSource(
    private val keyValueStore: KeyValueStore
) : UserCacheSource, KoinComponent {

    /**
     * Reads false when nothing is stored, so callers must check contains to tell an override of
     * false from no override.
     */
    override fun isEnabled(key: FeatureToggle): Boolean = keyValueStore.getBoolean(key.key, false)

    override fun setEnabled(key: FeatureToggle, value: Boolean) = keyValueStore.putBoolean(key.key, value)

    override fun remove(key: FeatureToggle) = keyValueStore.delete(key.key)

    override fun contains(key: FeatureToggle): Boolean = keyValueStore.contains(key.key)

    override fun observeEnabled(key: FeatureToggle): Observable<Boolean> =
        keyValueStore.observeBoolean(key.key)
}
