/*
 * Creates DimmingDataHelper instances for Koin. Parameter 0 must be a String and becomes the first
 * argument; the other three arguments come from the scope.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.dimming.DimmingDataHelper
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object DimmingDataHelperFactory :
    Function2<Scope, ParametersHolder, DimmingDataHelper> {

    override fun invoke(scope: Scope, params: ParametersHolder): DimmingDataHelper =
        DimmingDataHelper(
            params.elementAt(0, String::class),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
