/*
 * Produces a CustomHandleLightQuickActionItemVM from a String path rather than an ApplianceModel,
 * with its use cases drawn from the Koin scope.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.CustomHandleLightQuickActionItemVM
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object CustomHandleLightQuickActionItemFactory : (Scope, ParametersHolder) -> CustomHandleLightQuickActionItemVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CustomHandleLightQuickActionItemVM {
        // The first parameter must be a String, and it is forwarded unchanged as haId.
        val (parentAppliancePath: String) = parameters
        // Unlike the ApplianceModel-based factories in this package, this one injects no resource
        // helper, event bus or tracking use cases.
        return CustomHandleLightQuickActionItemVM(
            haId = parentAppliancePath,
            isApplianceConnectedUC = scope.get(),
            getFeatureKeyIconUC = scope.get(),
            getFeatureKeyTitleUC = scope.get(),
            getPropertyValueUC = scope.get(),
            isFeatureToggleEnabledUC = scope.get(),
            isListAvailableUC = scope.get(),
            getListPropertyKeysUC = scope.get()
        )
    }
}
