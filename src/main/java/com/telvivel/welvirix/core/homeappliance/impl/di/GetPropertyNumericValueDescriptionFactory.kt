/*
 * Provides the NumericValueReader by constructing GetPropertyNumericValueDescriptionUCImpl from a
 * PropertyRepo and a StringValueReader, both looked up in the Koin scope.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.core.homeappliance.impl.usecases.properties.GetPropertyNumericValueDescriptionUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.homeappliance.data.NumericValueReader
import app.homeappliance.data.StringValueReader

object GetPropertyNumericValueDescriptionFactory :
    Function2<Scope, ParametersHolder, NumericValueReader> {

    /**
     * The lookups follow argument order, and p2 is ignored. The StringValueReader is the same
     * interface GetReferencedPropertyKeyFactory yields.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): NumericValueReader =
        GetPropertyNumericValueDescriptionUCImpl(
            p1.get(PropertyRepo::class),
            p1.get(StringValueReader::class)
        )
}
