package com.telvivel.welvirix.app.ui2019.base

import androidx.fragment.app.FragmentFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FragmentClassInjector (
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): () -> Any {
    /**
     * Resolves FragmentFactory on every call. Its scope is chosen the same way as in the other injectors.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): Any = when (thisInject is KoinScopeComponent) {
        true -> (thisInject as KoinScopeComponent).scope
        false -> thisInject.getKoin().scopeRegistry.rootScope
    }.get<Any>(FragmentFactory::class, qualifier, parameters)
}
