/*
 * Exposes GetReferencedPropertyKeyUCImpl, built from the scope's PropertyRepo, under the
 * StringValueReader interface.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.core.homeappliance.impl.usecases.properties.GetReferencedPropertyKeyUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.homeappliance.data.StringValueReader

object GetReferencedPropertyKeyFactory :
    Function2<Scope, ParametersHolder, StringValueReader> {

    /**
     * The enum-description, numeric-description, possible-values and synchronization-state
     * factories all request StringValueReader from the scope. So they get whatever is bound there
     * rather than calling this factory directly.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): StringValueReader =
        GetReferencedPropertyKeyUCImpl(p1.get(PropertyRepo::class))
}
