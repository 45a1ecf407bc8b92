/*
 * Supplies the SoldeLinAlarmStore binding by wrapping one scope-resolved dependency; the call-site
 * parameters are ignored.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import org.koin.core.scope.Scope
import app.soldelin.KeyValueSoldeLinAlarmStore
import app.soldelin.SoldeLinAlarmStore
import org.koin.core.parameter.ParametersHolder

internal object QuickActionDi45 : Function2<Scope, ParametersHolder, SoldeLinAlarmStore> {
    /**
     * The constructor's parameter type decides which binding scope.get() looks up.
     */
    override fun invoke(scope: Scope, parameter: ParametersHolder): SoldeLinAlarmStore {
        // Callers asking for SoldeLinAlarmStore receive this key-value implementation.
        return KeyValueSoldeLinAlarmStore(scope.get())
    }
}
