/*
 * Supplies the ApplianceTypedReader as a GetPropertyValueUCImpl over the scope's PropertyRepo.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.core.homeappliance.impl.usecases.properties.GetPropertyValueUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.homeappliance.data.ApplianceTypedReader

object GetPropertyValueFactory :
    Function2<Scope, ParametersHolder, ApplianceTypedReader> {

    /**
     * GetPropertyPossibleValuesFactory and GetSelectedProgramFactory both request
     * ApplianceTypedReader, so those definitions receive whatever the scope binds for this
     * interface.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ApplianceTypedReader =
        GetPropertyValueUCImpl(p1.get(PropertyRepo::class))
}
