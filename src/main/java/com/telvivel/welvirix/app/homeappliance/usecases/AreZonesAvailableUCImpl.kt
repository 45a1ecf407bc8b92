package com.telvivel.welvirix.app.homeappliance.usecases

import com.telvivel.welvirix.app.modules.homeappliance.IHomeApplianceController
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones.ZoneHandling
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones.ZoneHandlingImpl
import com.telvivel.welvirix.app.utils.providers.ModuleManagerProvider
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import rx.Observable

class AreZonesAvailableUCImpl(
    private val moduleManagerProvider: ModuleManagerProvider
) : ObserveApplianceSupportUC {

    private fun getZoneHandling(homeApplianceId: String): ZoneHandling? {
        val applianceController: IHomeApplianceController? =
            moduleManagerProvider.getModuleManager().getHomeAppliance(homeApplianceId)
        val hcApplianceModel = applianceController?.getHomeApplianceModel()
        // Zone handling is built only for a model whose state is ready. A missing controller,
        // model or state yields null.
        return when {
            hcApplianceModel?.getState()?.isReady() == true -> ZoneHandlingImpl(hcApplianceModel)
            else -> null
        }
    }

    /**
     * Readiness is checked once, when this is called, so an appliance that becomes ready later
     * still observes false here.
     */
    override fun observeSupport(homeApplianceId: String): Observable<Boolean> {
        return getZoneHandling(homeApplianceId)
                // get Zone list.
                ?.getEntityListsAsync()
                ?.flatMap { zones ->
                    // List of zones available, combine all to check if at least one zone is available.
                    Observable.combineLatest(zones.map { it.available().observe() }) { args ->
                        args.any { it as Boolean }
                    }
                }
                ?: false.toObservable()
    }
}
