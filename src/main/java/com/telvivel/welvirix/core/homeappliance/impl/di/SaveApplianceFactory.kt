/*
 * Supplies ApplianceChangeListener as a SaveApplianceUCImpl with one dependency resolved from the
 * scope.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances.SaveApplianceUCImpl
import app.homeappliance.ApplianceChangeListener
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object SaveApplianceFactory : (Scope, ParametersHolder) -> ApplianceChangeListener {
    /**
     * The declared ApplianceChangeListener return type hides SaveApplianceUCImpl from anyone
     * calling invoke directly.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): ApplianceChangeListener = SaveApplianceUCImpl(
        scope.get()
    )
}
