/*
 * Creates HolidayModeQuickActionVM instances for Koin. The haId String at parameter 0 goes to the
 * view model and, through HaIdParametersProvider, to the second dependency. The other six
 * arguments are plain scope lookups.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.HolidayModeQuickActionVM
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object HolidayModeQuickActionVMFactory :
    Function2<Scope, ParametersHolder, HolidayModeQuickActionVM> {

    override fun invoke(scope: Scope, params: ParametersHolder): HolidayModeQuickActionVM {
        val haId: String = params.elementAt(0, String::class)
        // Only the second argument is resolved with parameters. The other lookups pass none, so
        // they get whatever their own definitions produce without this haId.
        return HolidayModeQuickActionVM(
            haId,
            scope.get(parameters = HaIdParametersProvider(haId)),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
