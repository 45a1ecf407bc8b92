/*
 * Resolves a FavoriteProgramsProvider from Koin on each invoke. It uses the component's own scope
 * when the component is a KoinScopeComponent and the root scope otherwise. Qualifier and
 * parameters are passed through unchanged, and the result is returned as Any for the caller to
 * cast.
 */
package com.telvivel.welvirix.app.ui2019.base

import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FavoriteProgramsInjector (
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): () -> Any {
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): Any = when (thisInject is KoinScopeComponent) {
        true -> (thisInject as KoinScopeComponent).scope
        false -> thisInject.getKoin().scopeRegistry.rootScope
    }.get<Any>(FavoriteProgramsProvider::class, qualifier, parameters)
}
