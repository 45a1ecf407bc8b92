/*
 * Builds HoodHeatLampQuickActionItemVM instances for Koin, taking the appliance model from the
 * request parameters and every other dependency from the scope. Its argument set matches the
 * cavity-light and cup-warmer factories.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.HoodHeatLampQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object HoodHeatLampQuickActionItemFactory : (Scope, ParametersHolder) -> HoodHeatLampQuickActionItemVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HoodHeatLampQuickActionItemVM {
        // Koin's component1 extracts the first parameter with a type check, so an absent or
        // mismatched value fails here instead of reaching the view model as null.
        val (applianceModel: ApplianceModel) = parameters
        return HoodHeatLampQuickActionItemVM(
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
