/*
 * Creates WaterBaseUtensilAreaQuickActionVM instances for Koin. Unlike the sibling factories,
 * parameter 0 here is an ApplianceModel rather than a String. It fills the third constructor slot,
 * and the last slot gets a HomeApplianceModelUnitContext resolved with that model's identifier as
 * its parameter.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.services.unit_conversion.HomeApplianceModelUnitContext
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.WaterBaseUtensilAreaQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object WaterBaseUtensilAreaQuickActionVMFactory :
    Function2<Scope, ParametersHolder, WaterBaseUtensilAreaQuickActionVM> {

    override fun invoke(scope: Scope, params: ParametersHolder): WaterBaseUtensilAreaQuickActionVM {
        // The model is read up front because it is used twice: once as a direct argument and once
        // to build the parameters for the unit context.
        val homeApplianceModel: ApplianceModel = params.elementAt(0, ApplianceModel::class)
        // The final argument names HomeApplianceModelUnitContext explicitly, and
        // HomeApplianceModelParametersProvider hands Koin only the model's identifier rather than
        // the model itself.
        return WaterBaseUtensilAreaQuickActionVM(
            scope.get(),
            scope.get(),
            homeApplianceModel,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get<HomeApplianceModelUnitContext>(parameters = HomeApplianceModelParametersProvider(homeApplianceModel))
        )
    }
}
