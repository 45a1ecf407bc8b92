/*
 * Adapts the Optimizely Android SDK to ABTestingDataSource. setUserId must run first, since it
 * sets the user context that trackEvent and getFeature both rely on. Until then, or when the
 * analytics flag is false, events are dropped and getFeature returns null.
 */
package com.telvivel.welvirix.shared.abtesting.datasource

import abtesting.toAbTestingDecision
import android.content.Context
import com.telvivel.welvirix.shared.abtesting.data.ABTestingEvent
import com.telvivel.welvirix.shared.abtesting.data.ABTestingFeatureKey
import com.optimizely.ab.OptimizelyUserContext
import com.optimizely.ab.android.sdk.OptimizelyManager

class OptimizelyABTestingDataSource(private val manager: OptimizelyManager?, private val context: Context) :
    ABTestingDataSource {

    private var optimizelyClient: OptimizelyUserContext? = null

    override fun trackEvent(event: ABTestingEvent, isAnalyticsEnabled: Boolean) {
        if (isAnalyticsEnabled) {
            optimizelyClient?.apply {
                trackEvent(event.key)
            }
        }
    }

    override fun getFeature(
        featureKey: ABTestingFeatureKey,
        isAnalyticsEnabled: Boolean
    ) =
        if (isAnalyticsEnabled)
            optimizelyClient?.let { it.decide(featureKey.key).toAbTestingDecision() }
        else
            null

    override fun setUserId(userId: String) {
        manager?.let {
            // With a cached datafile, initialization is synchronous, so the user context is set
            // before setUserId returns.
            if (manager.isDatafileCached(context)) {
                optimizelyClient = manager.initialize(
                    context,
                    manager.getDatafile(context, null),
                    true,
                    true
                )
                    .createUserContext(userId)
            } else {
                // Without a cached datafile, initialization is asynchronous. Until the callback
                // runs, the earlier user context, or null, stays in use.
                manager.initialize(
                    context,
                    null
                ) { client ->
                    optimizelyClient = client.createUserContext(userId)
                }
            }
        } ?: run {
            // A null manager clears any earlier context.
            optimizelyClient = null
        }
    }
}
