/*
 * Builds the tracking attributes for one appliance by merging the map from ApplianceAttributesUC
 * with the map from PrilaBexSource, either once or as a stream.
 */
package com.telvivel.welvirix.app.tracking.usecases

import app.appliance3.PrilaBexSource
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.ApplianceAttributesUC
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetApplianceTrackingContextDataUCImpl(
    private val getTrackingMapUC: ApplianceAttributesUC,
    private val getTrackingLocationUC: PrilaBexSource,
) : GetApplianceTrackingContextDataUC {
    override fun getTrackingData(homeApplianceId: String): Map<String, Any> {
        val trackingMap = mutableMapOf<String, Any>()

        trackingMap.putAll(getTrackingMapUC.getTrackingMap(homeApplianceId))
        // This putAll runs last, so on a duplicate key the PrilaBexSource value replaces the
        // attribute value; two empty sources give an empty map.
        trackingMap.putAll(getTrackingLocationUC.fetchPrilaBex(homeApplianceId))
        return trackingMap
    }

    override fun executeRx(homeApplianceId: String): Flow<Map<String, Any>> {
        // combine emits only after both flows have produced a value, then again on each new value
        // from either, building a fresh map each time with the same overwrite order.
        return getTrackingMapUC.observeTrackingMap(homeApplianceId).asFlow().combine(
            getTrackingLocationUC.observePrilaBex(homeApplianceId),
        ) { applianceTrackingMap, locationTrackingMap ->
            val trackingMap = mutableMapOf<String, Any>()
            trackingMap.putAll(applianceTrackingMap)
            trackingMap.putAll(locationTrackingMap)

            trackingMap
        }
    }
}
