/*
 * Assembles GetPropertyPossibleValuesUCImpl as the ListValueReader from three scope lookups:
 * PropertyRepo, StringValueReader and ApplianceTypedReader.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.core.homeappliance.impl.usecases.properties.GetPropertyPossibleValuesUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ListValueReader
import app.homeappliance.data.StringValueReader

object GetPropertyPossibleValuesFactory :
    Function2<Scope, ParametersHolder, ListValueReader> {

    /**
     * The last two are the interfaces produced by GetReferencedPropertyKeyFactory and
     * GetPropertyValueFactory, so this definition receives whatever the scope binds for them. The
     * lookups run left to right.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ListValueReader =
        GetPropertyPossibleValuesUCImpl(
            p1.get(PropertyRepo::class),
            p1.get(StringValueReader::class),
            p1.get(ApplianceTypedReader::class)
        )
}
