/*
 * Builds a BooleanOptionQuickActionVM each time Koin resolves it. It reads three caller-supplied
 * values by position and fills every remaining constructor argument from the current scope.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.options.BooleanOptionQuickActionVM
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin factory for [BooleanOptionQuickActionVM]; expects appliance id, option key and appliance group. */
public object BooleanOptionQuickActionFactory : (Scope, ParametersHolder) -> BooleanOptionQuickActionVM {
    /**
     * Because of with(scope), each bare get() resolves against this scope and takes its type from
     * the constructor parameter it fills, so reordering or retyping the VM's parameters changes
     * what is injected here.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): BooleanOptionQuickActionVM = with(scope) {
        BooleanOptionQuickActionVM(
                params.elementAt(0, String::class),
                params.elementAt(1, String::class),
                params.elementAt(2, HomeApplianceGroup::class),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
        )
    }
}
