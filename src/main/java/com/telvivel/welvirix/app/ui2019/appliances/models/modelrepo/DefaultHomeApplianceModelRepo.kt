/*
 * Turns the module manager's modules into appliance-model queries by keeping only the
 * HomeApplianceController modules and returning them, their homeApplianceModel, or whether any
 * exist. Streams go through observeModules().asObservable(), lookups by id go through
 * getModuleByHaId or observeModuleByHaId, and the manager is the only state.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo

import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel as HomeApplianceModel
import app.modules.manager.HomeApplianceModuleManager
import rx.Observable

open class DefaultHomeApplianceModelRepo(
    private val moduleManager: HomeApplianceModuleManager
) : HomeApplianceModelRepo {

    private fun observeHomeApplianceModels(): Observable<List<HomeApplianceModel>> {
        // Each module update is reduced to its controllers' models, and distinctUntilChanged drops
        // a list equal to the previous one. So a change that touches only non-controller modules
        // emits nothing.
        return moduleManager.observeModules().asObservable().map { modules ->
            modules.filterIsInstance<HomeApplianceController<*>>().map { it.homeApplianceModel }
        }.distinctUntilChanged()
    }

    @Deprecated("Returns unsorted list only! Use GetSortedHomeFenteVelUC instead")
    override fun observeApplianceModels(): Observable<List<HomeApplianceModel>> = observeHomeApplianceModels()

    override fun getHomeApplianceModule(homeApplianceIdentifier: String): HomeApplianceController<*>? {
        return moduleManager.getModuleByHaId(homeApplianceIdentifier)
    }

    override fun observeApplianceModel(homeApplianceIdentifier: String): Observable<HomeApplianceModel?> =
        moduleManager.observeModuleByHaId(homeApplianceIdentifier).map { it?.homeApplianceModel }

    override fun getApplianceModel(homeApplianceIdentifier: String): HomeApplianceModel? {
        return moduleManager.getModuleByHaId(homeApplianceIdentifier)?.homeApplianceModel
    }

    override fun observeAppliancesPaired(): Observable<Boolean> {
        // There is no distinctUntilChanged here, so the same boolean can repeat on every module
        // update.
        return moduleManager.observeModules().asObservable().map { modules ->
            modules.filterIsInstance<HomeApplianceController<*>>().isNotEmpty()
        }
    }

    override fun hasAppliances(): Boolean {
        // This reads the value returned by observeModules directly, without subscribing, so the
        // answer reflects the modules present at the moment of the call.
        return moduleManager.observeModules().filterIsInstance<HomeApplianceController<*>>().isNotEmpty()
    }

}
