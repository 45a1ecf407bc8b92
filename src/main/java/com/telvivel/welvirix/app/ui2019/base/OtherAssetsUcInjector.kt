/*
 * Resolves GetOtherAssetsUC from Koin on each invoke. It looks in the component's own scope if the
 * component is a KoinScopeComponent, otherwise in the root scope. The result is returned as Any
 * for the caller to cast.
 */
package com.telvivel.welvirix.app.ui2019.base

import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class OtherAssetsUcInjector (
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): () -> Any {
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): Any = when (thisInject is KoinScopeComponent) {
        true -> (thisInject as KoinScopeComponent).scope
        false -> thisInject.getKoin().scopeRegistry.rootScope
    }.get<Any>(GetOtherAssetsUC::class, qualifier, parameters)
}
