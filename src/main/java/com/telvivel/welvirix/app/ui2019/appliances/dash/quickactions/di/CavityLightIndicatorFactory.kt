/*
 * Creates a CavityLightIndicatorVM from a caller-supplied ApplianceModel and fills every other
 * constructor argument by a type-based lookup in the Koin scope.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.CavityLightIndicatorVM
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object CavityLightIndicatorFactory : (Scope, ParametersHolder) -> CavityLightIndicatorVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CavityLightIndicatorVM {
        val (applianceModel: ApplianceModel) = parameters
        // Unlike the ambient-light factory, this one passes no Android Context. Each scope.get()
        // call infers its requested type from the named constructor parameter it fills, so a
        // missing definition fails here, when the view model is requested.
        return CavityLightIndicatorVM(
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
