/*
 * Creates an ExternalLightQuickActionItemVM for one ApplianceModel given at request time. It takes
 * the most constructor arguments of these factories, adding a DAO provider and a feature-toggle
 * check to the usual property, icon, title and tracking use cases.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.ExternalLightQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object ExternalLightQuickActionItemFactory : (Scope, ParametersHolder) -> ExternalLightQuickActionItemVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ExternalLightQuickActionItemVM {
        val (applianceModel: ApplianceModel) = parameters
        // androidContext() returns the Context registered when Koin was started and throws if none
        // was registered, while the other arguments are looked up by type.
        return ExternalLightQuickActionItemVM(
            resourceHelperProvider = scope.get(),
            eventBusProvider = scope.get(),
            homeApplianceModel = applianceModel,
            context = scope.androidContext(),
            daoProvider = scope.get(),
            isFeatureToggleEnabledUC = scope.get(),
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
