/*
 * Supplies PropertyRepo as a PropertyRepoImpl with one dependency resolved from the scope.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepoImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object PropertyRepoFactory : (Scope, ParametersHolder) -> PropertyRepo {
    /**
     * The declared PropertyRepo return type keeps the implementation class out of the signature of
     * invoke.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): PropertyRepo = PropertyRepoImpl(
        scope.get()
    )
}
