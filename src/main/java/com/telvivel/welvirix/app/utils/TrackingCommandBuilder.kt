/*
 * Declares how analytics tracking is attached: wrapping a PresenceStateSource command with a
 * tracking action, building success data pairs and discovery data, and composing tracking, action,
 * toggle and context keys from their parts.
 */
package com.telvivel.welvirix.app.utils

import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.presence.PresenceStateSource

interface TrackingCommandBuilder {
    /**
     * contextData defaults to null, and any additional data is passed as a vararg of untyped
     * values.
     */
    fun createTrackingCommand(baseCommand: PresenceStateSource,
                              trackAnalyticsActionUC: TrackActionUC,
                              trackingActionKey: String,
                              contextData: Map<String?, Any>? = null,
                              vararg additionalDataPairs: Any?): PresenceStateSource

    /**
     * Returns the key together with its data map; error and customData default to null.
     */
    fun getActionSuccessTrackingDataPair(trackingKeyBase: String,
                                         error: Any? = null,
                                         customData: Map<String, Any?>? = null): Pair<String, Map<String, Any?>>

    fun createDiscoveryTrackingData(result: HomeApplianceDiscoveryResult): Map<String, Any?>

    fun buildTrackingKey(trackingAppSection1: String,
                         trackingAppSection2: String): String

    fun buildActionKey(trackingKeyFormatString: String,
                       show: Boolean): String

    fun buildToggleKey(trackingKeyBase: String,
                       enable: Boolean): String

    fun buildContextKey(contextData: Map<String, Any?>): String
}
