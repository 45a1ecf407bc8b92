/*
 * Reports, as an Rx Observable, whether an appliance has at least one available zone. It finds the
 * appliance's controller by id through the module manager and wraps the controller's model in
 * ZoneHandlingImpl. Only a ready handling has its zone lists observed, and each emitted list is
 * turned into a combined availability stream. A missing controller, a missing model or a handling
 * that is not ready gives a single false.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones.ZoneHandling
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones.ZoneHandlingImpl
import com.telvivel.welvirix.app.utils.providers.ModuleManagerProvider
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import rx.Observable

class AreZonesAvailableUCImpl(
    private val moduleManagerProvider: ModuleManagerProvider
) : ObserveApplianceSupportUC {

    /**
     * Returns null when the controller or its model is absent, or when the handling is not ready.
     */
    private fun getZoneHandling(homeApplianceId: String): ZoneHandling? {
        val applianceController: HomeApplianceController<*>? =
            moduleManagerProvider.getModuleManager().getModuleByHaId(homeApplianceId)
        val hcApplianceModel = applianceController?.getHomeApplianceModel()
        return when {
            // The first ZoneHandlingImpl is used only to test isReady. A new instance is built
            // over the same model and returned.
            hcApplianceModel != null && ZoneHandlingImpl(hcApplianceModel).isReady -> ZoneHandlingImpl(hcApplianceModel)
            else -> null
        }
    }

    override fun observeSupport(homeApplianceId: String): Observable<Boolean> {
        return getZoneHandling(homeApplianceId)
                // get Zone list.
                ?.zoneEntities
                ?.flatMap { zones ->
                    // List of zones available, combine all to check if at least one zone is available.
                    if (zones.isEmpty()) Observable.just(false) else
                    Observable.combineLatest(zones.map { it.available().observe() }) { args ->
                        args.any { it as Boolean }
                    }
                }
                ?: false.toObservable()
    }
}
