/*
 * Derives a single LOCATION entry for a possibly null appliance from its active connection type
 * and state. Only a connected appliance gets a value other than "N/A". When the backend connection
 * setting is present and available, it decides whether the appliance counts as in-house only, and
 * only after that is the connection type consulted.
 */
package analytics

import com.telvivel.welvirix.hcpservice.ConnectionState
import com.telvivel.welvirix.hcpservice.ConnectionType
import com.telvivel.welvirix.hcpservice.GenericProperty
import com.telvivel.welvirix.hcpservice.HomeAppliance

fun HomeAppliance?.buildConnectionInfoMap(): Map<String, Any> {
    val homeAppliance = this
    return buildMap {
        val activeConnectionType = homeAppliance?.activeConnectionType()
        val activeConnectionState = homeAppliance?.connectionState()

        // Stays "N/A" when the appliance or either connection value is null, when the state is not
        // CONNECTED, or when a connected type is neither CLOUD nor LOCAL.
        var locationState = "N/A"
        if (activeConnectionType != null && activeConnectionState != null) {
            if (activeConnectionState.get() == ConnectionState.CONNECTED) {
                var allowBackendConnectionSettingValue: Boolean? = null
                if (homeAppliance != null && homeAppliance.hasProperty("BSH.Common.Setting.AllowBackendConnection")) {
                    val allowBackendConnectionProperty: GenericProperty<*>? =
                        homeAppliance.homeApplianceDescription.getProperty<Any>("BSH.Common.Setting.AllowBackendConnection")
                    // Comparing with true treats a null property or a null availability as
                    // unavailable.
                    val allowBackendConnectionIsAvailable = allowBackendConnectionProperty?.available()?.get() == true
                    if (allowBackendConnectionIsAvailable) {
                        allowBackendConnectionSettingValue = allowBackendConnectionProperty!!.value().get() as Boolean?
                    }
                }
                val activeConnectionTypeValue = activeConnectionType.get()
                // Only an explicit false forces "InHouseOnly". A missing, unavailable or null
                // setting keeps null, so a connected CLOUD appliance without the property yields
                // "OutOfHouse".
                if (allowBackendConnectionSettingValue == false) {
                    locationState = "InHouseOnly"
                } else {
                    if (activeConnectionTypeValue == ConnectionType.CLOUD) locationState = "OutOfHouse" else if (activeConnectionTypeValue == ConnectionType.LOCAL) locationState = "InHouse"
                }
            }
        }

        put("LOCATION", locationState)
    }
}
