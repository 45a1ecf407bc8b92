/*
 * Supplies RequiredAccessChecker as an IsPropertyUsableUCImpl assembled from four scope lookups.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.properties.IsPropertyUsableUCImpl
import app.homeappliance.data.RequiredAccessChecker
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object IsPropertyUsableFactory : (Scope, ParametersHolder) -> RequiredAccessChecker {
    /**
     * Each get() is typed by the constructor parameter at the same position. If any of the four
     * has no definition reachable from this scope, Koin throws when invoke runs.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): RequiredAccessChecker = IsPropertyUsableUCImpl(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
