/*
 * Works out a one-entry tracking map whose "LOCATION" key holds "InHouseOnly", "OutOfHouse",
 * "InHouse" or "N/A". The inputs are an appliance's connection state, its connection type and its
 * AllowBackendConnection setting. The three public functions delegate to private helpers. The
 * snapshot path reads the appliance's current getters, while the flow path combines three observed
 * streams and recomputes on every emission. Both paths end in buildTrackingLocation, so the
 * decision rules live in one place.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases

import com.telvivel.welvirix.core.homeappliance.api.data.ConnectionState
import com.telvivel.welvirix.core.homeappliance.api.data.ConnectionType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import homeappliance.model.HomeAppliance2 as HomeAppliance
import homeappliance.model.Property2 as Property

fun trackingLocation(
    connectionState: ConnectionState?,
    connectionType: ConnectionType?,
    allowBackendConnectionProperty: Property<Any>?
): Map<String, Any?> {
    return buildTrackingLocation(
        connectionState = connectionState,
        connectionType = connectionType,
        allowBackendConnectionProperty = allowBackendConnectionProperty
    )
}

fun trackingLocationOf(homeAppliance: HomeAppliance): Map<String, Any?> {
    return applianceTrackingLocation(homeAppliance)
}

fun trackingLocationFlow(homeAppliance: HomeAppliance): Flow<Map<String, Any?>> {
    return trackingLocationRx(homeAppliance)
}

private fun applianceTrackingLocation(homeAppliance: HomeAppliance): Map<String, Any?> {
    return buildTrackingLocation(
        connectionState = homeAppliance.getConnectionState(),
        connectionType = homeAppliance.getConnectionType(),
        allowBackendConnectionProperty = homeAppliance.getProperty("BSH.Common.Setting.AllowBackendConnection")
    )
}

private fun buildTrackingLocation(
    connectionState: ConnectionState?,
    connectionType: ConnectionType?,
    allowBackendConnectionProperty: Property<Any>?
): Map<String, Any?> {
    // The map only ever holds the single "LOCATION" entry, and its value is never null even though
    // the return type allows it.
    val result: MutableMap<String, Any> = LinkedHashMap()

    // Determine location based on connection state
    val location = when {
        connectionState == ConnectionState.CONNECTED -> {
            // For connected appliances, determine location based on connection type and settings
            val allowCloud = if (allowBackendConnectionProperty != null && allowBackendConnectionProperty.available) {
                val allowCloudValue = allowBackendConnectionProperty.value
                if (allowCloudValue is Boolean) {
                    allowCloudValue
                } else null
            } else null

            when {
                // This branch comes first, so a disallowed backend wins over the connection type.
                // For example, CONNECTED with CLOUD and false gives "InHouseOnly", not
                // "OutOfHouse".
                allowCloud == false -> "InHouseOnly"  // Backend connection not allowed
                connectionType == ConnectionType.CLOUD -> "OutOfHouse"
                connectionType == ConnectionType.LOCAL -> "InHouse"
                else -> "N/A"
            }
        }
        else -> "N/A"
    }
    result["LOCATION"] = location

    return result
}

private fun trackingLocationRx(homeAppliance: HomeAppliance): Flow<Map<String, Any?>> {
    // combine emits nothing until each of the three streams has emitted once. After that, any
    // change recomputes the map from the latest value of all three.
    return combine(
        homeAppliance.observeConnectionState(),
        homeAppliance.observeLinkType(),
        homeAppliance.observeProperty("BSH.Common.Setting.AllowBackendConnection")
    ) { connectionState, connectionType, allowBackendConnectionProperty ->
        trackingLocation(
            connectionState = connectionState,
            connectionType = connectionType,
            allowBackendConnectionProperty = allowBackendConnectionProperty
        )
    }
}
