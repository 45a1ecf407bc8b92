/*
 * Supplies Koin with CupWarmerQuickActionItemVM instances: the appliance model comes from the
 * parameters given when the view model is requested, and the eleven remaining dependencies are
 * resolved from the scope.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.CupWarmerQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object CupWarmerQuickActionItemFactory : (Scope, ParametersHolder) -> CupWarmerQuickActionItemVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CupWarmerQuickActionItemVM {
        // The call site must pass the ApplianceModel as the first parameter, and any later
        // parameters are ignored here.
        val (applianceModel: ApplianceModel) = parameters
        // Named arguments keep the mapping independent of the constructor's parameter order.
        return CupWarmerQuickActionItemVM(
            resourceHelperProvider = scope.get(),
            eventBusProvider = scope.get(),
            homeApplianceModel = applianceModel,
            isApplianceConnectedUC = scope.get(),
            isPropertyAvailableUC = scope.get(),
            isPropertyWritableUC = scope.get(),
            getPropertyValueUC = scope.get(),
            changePropertyValueUC = scope.get(),
            getFeatureKeyIconUC = scope.get(),
            getFeatureKeyTitleUC = scope.get(),
            getApplianceTrackingContextDataUC = scope.get(),
            trackActionUC = scope.get()
        )
    }
}
