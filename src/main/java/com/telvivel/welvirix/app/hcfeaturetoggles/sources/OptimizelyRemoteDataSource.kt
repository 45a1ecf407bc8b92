/*
 * Reads toggle values from an Optimizely client that initialize creates, either at once from a
 * cached datafile or later through a callback. Until the client exists, or when a toggle has no
 * remote key or that key is absent from the client's config, values are null. Each lookup
 * identifies the device by a persisted random group id.
 */
package com.telvivel.welvirix.app.hcfeaturetoggles.sources

import android.content.Context
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.optimizely.ab.android.sdk.OptimizelyClient
import com.optimizely.ab.android.sdk.OptimizelyManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.random.Random

class OptimizelyRemoteDataSource(
    private val optimizelyManager: OptimizelyManager,
    private val context: Context,
    private val keyValueStore: KeyValueStore,
    versionName: String
) : RemoteDataSource {

    private var optimizelyClient: OptimizelyClient? = null
    private val defaultAttributes: Map<String, Any> = mapOf(appVersionKey to versionName)

    /**
     * A fresh id in 1..99 is drawn on every call but stored only the first time, so later calls
     * return the stored one; the fresh id is used only if the read gives null.
     */
    private fun getOrCreateGroupId(): String {
        val id = Random.nextInt(1, 100).toString()
        if (!keyValueStore.contains(OptimizelyGroupIdKey)) {
            keyValueStore.putString(OptimizelyGroupIdKey, id)
        }
        return keyValueStore.readString(OptimizelyGroupIdKey) ?: id
    }

    private fun hasRemoteKey(remoteKey: String): Boolean =
        optimizelyClient?.optimizelyConfig?.featuresMap?.containsKey(remoteKey) ?: false

    override fun getRemoteValue(featureToggle: FeatureToggle): Boolean? {
        return featureToggle.remoteKey?.takeIf { key -> hasRemoteKey(key) }?.let { remoteKey ->
            optimizelyClient?.isFeatureEnabled(remoteKey, getOrCreateGroupId(), defaultAttributes)
        }
    }

    /**
     * Holds the value read at call time and is not updated when the client arrives later.
     */
    override fun observeRemoteValue(featureToggle: FeatureToggle): Flow<Boolean?> =
        MutableStateFlow(getRemoteValue(featureToggle))

    override fun initialize() {
        // Check if a datafile is cached, else initialize asynchronously with our callback
        if (optimizelyManager.isDatafileCached(context)) {
            // Use the cached version of the datafile
            val datafile = optimizelyManager.getDatafile(context, null)
            optimizelyClient = optimizelyManager.initialize(context, datafile, true, true)
        } else {
            // Update the optimizelyClient once initiated.
            optimizelyManager.initialize(context, null) { optClient ->
                optimizelyClient = optClient
            }
        }
    }

    companion object {
        private const val appVersionKey = "appVersion"
        private const val OptimizelyGroupIdKey = "remoteFeatureToggleOptimizelyGroupId"
    }
}
