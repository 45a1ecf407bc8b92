/*
 * Creates a program quick action view model from four Koin parameters, in this order: appliance
 * identifier, program feature key, an options callback and the appliance group. The ten remaining
 * arguments are resolved from the scope by inferred type.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.programs.ProgramQuickActionVM
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class ProgramQuickActionFactory : Function2<Scope, ParametersHolder, ProgramQuickActionVM> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProgramQuickActionVM {

        val applianceId = parameters.elementAt<String>(0, String::class)
        val programFeatureKey = parameters.elementAt<String>(1, String::class)
        // Generics are erased, so only the Function0 shape can be requested. The cast to a
        // map-returning function is therefore unchecked, and a callback returning another type
        // fails only when its result is used.
        val optionsProvider = parameters.elementAt<Function0<*>>(2, Function0::class) as () -> Map<String, Any?>
        val group = parameters.elementAt<HomeApplianceGroup>(3, HomeApplianceGroup::class)
        return ProgramQuickActionVM(
                applianceId, programFeatureKey, optionsProvider, group, scope.get(), scope.get(), scope.get(),
                scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get() )

    }

    companion object { val instance = ProgramQuickActionFactory() }
}
