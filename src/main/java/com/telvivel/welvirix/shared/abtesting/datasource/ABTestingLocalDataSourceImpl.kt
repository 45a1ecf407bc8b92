/*
 * Keeps A/B testing state. The user id comes from the secure key-value store, while feature
 * decisions live only in a map held by this instance.
 */
package com.telvivel.welvirix.shared.abtesting.datasource

import abtesting.ABTestingDecision
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.datastore.StoreKey
import com.telvivel.welvirix.shared.abtesting.data.ABTestingFeatureKey
import java.util.UUID

internal class ABTestingLocalDataSourceImpl(private val store: SecureKeyValueStore) : ABTestingLocalDataSource {

    /**
     * Saving a key again replaces its decision, and keys never saved return null.
     */
    private val featureModels = mutableMapOf<ABTestingFeatureKey, ABTestingDecision>()

    override fun getUserId(): String {
        // When the store holds no value under this key, the lambda supplies a random UUID string
        // instead.
        return store.getStringOrDefault(StoreKey.AB_TESTING_UUID.getStoredKey()) {
            UUID.randomUUID().toString()
        }
    }

    override fun saveFeature(
        featureKey: ABTestingFeatureKey,
        domainModel: ABTestingDecision
    ) {
        featureModels[featureKey] = domainModel
    }

    override fun getFeature(featureKey: ABTestingFeatureKey): ABTestingDecision? {
        return featureModels[featureKey]
    }
}
