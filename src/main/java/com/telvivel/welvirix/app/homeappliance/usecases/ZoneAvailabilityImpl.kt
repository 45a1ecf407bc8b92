/*
 * Reports zone availability by wrapping the appliance model from the module manager in a new
 * ZoneHandlingImpl on every call.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones.ZoneHandling
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones.ZoneHandlingImpl
import com.telvivel.welvirix.app.utils.providers.ModuleManagerProvider

class ZoneAvailabilityImpl(private val moduleManagerProvider: ModuleManagerProvider) : ZoneAvailability {
    /**
     * The wrapper is kept only when isReady is true, so a model that is not ready is treated the
     * same as a missing one.
     */
    private fun findZoneHandling(homeApplianceId: String): ZoneHandling? =
            moduleManagerProvider.getModuleManager().getModuleByHaId(homeApplianceId)
                    ?.homeApplianceModel?.let { applianceModel ->
                        ZoneHandlingImpl(applianceModel).takeIf { it.isReady }
                    }

    /**
     * False when no module, model or ready handler exists; otherwise the handler's isLoaded value.
     */
    override fun hasZones(homeApplianceId: String): Boolean =
            findZoneHandling(homeApplianceId)?.isLoaded ?: false
}
