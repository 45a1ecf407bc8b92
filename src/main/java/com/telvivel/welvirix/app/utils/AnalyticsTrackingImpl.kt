/*
 * Builds analytics tracking keys and data maps, and wraps a presence state source so that an
 * analytics action is sent before its default state is returned. Most keys join two parts with the
 * "%s.%s" format, appending suffixes such as Success/Error or Enable/Disable to a base key made
 * from two app sections. The object keeps no state beyond that format constant.
 */
package com.telvivel.welvirix.app.utils

import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import rx.Observable

object AnalyticsTrackingImpl: TrackingCommandBuilder {

    private const val trackingKeyFormat = "%s.%s"
    override fun createTrackingCommand(baseCommand: PresenceStateSource,
                                       trackAnalyticsActionUC: TrackActionUC,
                               trackingActionKey: String,
                               contextData: Map<String?, Any>?,
                               vararg additionalDataPairs: Any?): PresenceStateSource {
        // The extra pairs build the map first and contextData is put over it afterwards, so on a
        // duplicate key the contextData value wins.
        val allContextData = MapUtils2.mapOf<String, Any>(*additionalDataPairs)
        if (contextData != null)
            allContextData.putAll(contextData)
        // Tracking sits inside the lambda, so nothing is sent when the command is built; it runs
        // each time the lambda is invoked, while the initial state comes straight from
        // baseCommand.
        return ObservableStateSource( {trackAndGetCommand(trackAnalyticsActionUC, trackingActionKey, allContextData, baseCommand)},
            baseCommand.initialState())
    }


    private fun trackAndGetCommand(
        trackAnalyticsActionUC: TrackActionUC,
        trackingActionKey: String,
        allContextData: Map<String, Any>,
        baseCommand: PresenceStateSource
    ): Observable<*> {
        // The action is tracked before the base command's default state is fetched and returned.
        trackAnalyticsActionUC.execute(trackingActionKey, allContextData)
        return baseCommand.defaultState()
    }

    override fun buildActionKey(trackingKeyFormatString: String, show: Boolean): String {
        // The caller's format must hold one %s, e.g. "Menu.%s" with show = true gives "Menu.Show".
        return String.format(trackingKeyFormatString, if (show) "Show" else "Hide")
    }

    override fun buildContextKey(contextData: Map<String, Any?>): String {
        val trackingKeyBase: String

        // Both sections are required, otherwise an empty key is returned; a null or non-String
        // value under either key makes the cast throw.
        if (contextData.containsKey("APP_SECTION1") &&
            contextData.containsKey("APP_SECTION2")) {

            trackingKeyBase = buildTrackingKey(
                contextData["APP_SECTION1"] as String,
                contextData["APP_SECTION2"] as String)
        }
        else {
            trackingKeyBase = ""
        }
        return trackingKeyBase
    }

    override fun buildTrackingKey(trackingAppSection1: String, trackingAppSection2: String): String {
        // For example, "Home" and "Settings" give "Home.Settings".
        return String.format(trackingKeyFormat, trackingAppSection1, trackingAppSection2)
    }

    override fun getActionSuccessTrackingDataPair(trackingKeyBase: String,
                                         error: Any?,
                                         customData: Map<String, Any?>?): Pair<String, Map<String, Any?>> {
        // Any non-null error picks the Error suffix, but ERROR_ID is added only for an Int or an
        // Error, e.g. base "Home.Login" with error 42 gives "Home.Login.Error" and ERROR_ID 42.
        val trackingKey = String.format(trackingKeyFormat, trackingKeyBase, if (error != null) "Error" else "Success")
        // toMutableMap copies customData, so adding ERROR_ID leaves the caller's map unchanged.
        val trackingData = customData?.toMutableMap() ?: mutableMapOf()

        val errorId: Int? = when(error) {
            is Int -> error
            is Error -> error.errorCode
            else -> null
        }
        errorId?.let {
            trackingData.put("ERROR_ID", it)
        }

        return Pair(trackingKey, trackingData)
    }

    override fun buildToggleKey(trackingKeyBase: String, enable: Boolean): String {
        // For example, "Home.Wifi" with enable = false gives "Home.Wifi.Disable".
        return String.format(trackingKeyFormat, trackingKeyBase, if (enable) "Enable" else "Disable")
    }

    override fun createDiscoveryTrackingData(result: HomeApplianceDiscoveryResult): Map<String, Any> {
        val trackingData = mutableMapOf<String, Any>()

        // Null and empty values are left out of the map; DEMO is set to "NO" only when a VIB is
        // present.
        result.vib?.takeIf { it.isNotEmpty() }?.let {
            trackingData["VIB"] = it
            trackingData["DEMO"] = "NO"

        }

        result.comVersion?.takeIf { it.isNotEmpty() }?.let {
            trackingData["COM_VERSION"] = it
        }

        result.haVersion?.takeIf { it.isNotEmpty() }?.let {
            trackingData["HA_VERSION"] = it
        }

        result.brand?.takeIf { it.isNotEmpty() }?.let {
            trackingData["BRAND"] = it
        }

        result.type?.takeIf { it.isNotEmpty() }?.let {
            // Replace the APPLIANCE as N/A before tracking the device group
            trackingData["APPLIANCE_TYPE"] = if (HomeApplianceGroup.APPLIANCE.name.equals(
                    it, true
                )
            ) "N/A" else it
        }

        return trackingData
    }
}
