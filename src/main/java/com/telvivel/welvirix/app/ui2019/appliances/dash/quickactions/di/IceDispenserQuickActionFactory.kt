/*
 * Creates an IceDispenserQuickActionVM from a supplied ApplianceModel, resolving the use cases
 * from the Koin scope and adding a feature-toggle use case and a build-configuration object.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.IceDispenserQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.DefaultAppFeatureFlags
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object IceDispenserQuickActionFactory : (Scope, ParametersHolder) -> IceDispenserQuickActionVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IceDispenserQuickActionVM {
        val (applianceModel: ApplianceModel) = parameters
        // buildConfigurationUtil receives the DefaultAppFeatureFlags object itself rather than a
        // scope lookup, so redefining that type in a Koin module does not change what this view
        // model gets. Supplying other flags means changing this argument.
        return IceDispenserQuickActionVM(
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
            trackActionUC = scope.get(),
            isFeatureToggleEnabledUC = scope.get(),
            buildConfigurationUtil = DefaultAppFeatureFlags
        )
    }
}
