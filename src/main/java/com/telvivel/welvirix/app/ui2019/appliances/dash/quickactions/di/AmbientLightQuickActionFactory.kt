/*
 * Builds an AmbientLightQuickActionVM for Koin from one ApplianceModel passed at the call site,
 * with every other collaborator looked up in the current scope. The object is itself the
 * definition function, so a module can register it directly, and each invocation yields a new
 * instance.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.AmbientLightQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object AmbientLightQuickActionFactory : (Scope, ParametersHolder) -> AmbientLightQuickActionVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AmbientLightQuickActionVM {
        // Destructuring reads the first parameter as an ApplianceModel, and Koin throws if none
        // was passed or if it has another type.
        val (applianceModel: ApplianceModel) = parameters
        return AmbientLightQuickActionVM(
            resourceHelperProvider = scope.get(),
            eventBusProvider = scope.get(),
            homeApplianceModel = applianceModel,
            context = scope.androidContext(),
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
