/*
 * Wires GetPropertyEnumValueDescriptionUCImpl as the ApplianceDescriptionReader, handing it a
 * PropertyRepo and a StringValueReader resolved from the Koin scope.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.core.homeappliance.impl.usecases.properties.GetPropertyEnumValueDescriptionUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.homeappliance.data.ApplianceDescriptionReader
import app.homeappliance.data.StringValueReader

object GetPropertyEnumValueDescriptionFactory :
    Function2<Scope, ParametersHolder, ApplianceDescriptionReader> {

    /**
     * The lookups run in argument order, so a failed PropertyRepo lookup means StringValueReader
     * is never requested. StringValueReader is the interface GetReferencedPropertyKeyFactory
     * produces.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ApplianceDescriptionReader =
        GetPropertyEnumValueDescriptionUCImpl(
            p1.get(PropertyRepo::class),
            p1.get(StringValueReader::class)
        )
}
