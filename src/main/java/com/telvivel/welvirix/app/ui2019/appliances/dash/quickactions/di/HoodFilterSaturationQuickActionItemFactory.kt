/*
 * Creates the hood filter saturation quick action view model for the appliance whose identifier is
 * the first Koin parameter. Its seven other arguments are resolved from the scope.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.HoodFilterSaturationQuickActionItemVM
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class HoodFilterSaturationQuickActionItemFactory : Function2<Scope, ParametersHolder, HoodFilterSaturationQuickActionItemVM> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HoodFilterSaturationQuickActionItemVM {

        val applianceId = parameters.elementAt<String>(0, String::class)
        // Each untyped scope.get takes its type from the matching constructor parameter, so two
        // parameters of the same type receive the same scoped definition.
        return HoodFilterSaturationQuickActionItemVM(
                applianceId,
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get()
        )

    }

    companion object { val instance = HoodFilterSaturationQuickActionItemFactory() }
}
