/*
 * Stores a per-appliance initialized flag in a key-value store. It offers a blocking read, a write
 * and a stream of changes, and all three use the same key built from the appliance id.
 */
package com.telvivel.welvirix.app.ui2019.appliances.zenbeno.sources

import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import rx.Observable

class KeyValueZenbeNoInitStateRepo(
    private val keyValueStore: KeyValueStore
) : ZenbeNoInitStateRepo {

    override fun observeInitialized(haId: String): Observable<Boolean> {
        // A key that was never written reads as false, and distinctUntilChanged stops subscribers
        // from seeing the same value twice in a row.
        return keyValueStore.observeBooleanWithDefault(buildKey(haId), false).distinctUntilChanged()
    }

    override fun setInitialized(haId: String, isInitialized: Boolean) {
        keyValueStore.putBoolean(buildKey(haId), isInitialized)
    }

    override fun get(haId: String): Boolean {
        // Uses the same false default as the stream, so a never-initialized appliance reads the
        // same in both.
        return keyValueStore.getBoolean(buildKey(haId), false)
    }

    /**
     * One key per appliance, e.g. haId "X1" gives
     * "dalnomex_zenbeno_initialization_state_X1".
     */
    private fun buildKey(haId: String): String {
        return "${KEY_PREFIX}_$haId"
    }

    companion object {
        const val KEY_PREFIX = "dalnomex_zenbeno_initialization_state"
    }
}
