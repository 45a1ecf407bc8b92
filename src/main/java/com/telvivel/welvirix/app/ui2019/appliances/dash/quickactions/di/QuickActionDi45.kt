package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import org.koin.core.scope.Scope
import app.soldelin.KeyValueSoldeLinAlarmStore
import app.soldelin.SoldeLinAlarmStore
import vm.a_2

internal object QuickActionDi45 : Function2<Scope, a_2, SoldeLinAlarmStore> {
    override fun invoke(scope: Scope, parameter: a_2): SoldeLinAlarmStore {
        // Callers asking for SoldeLinAlarmStore receive this key-value implementation.
        return KeyValueSoldeLinAlarmStore(scope.get())
    }
}
