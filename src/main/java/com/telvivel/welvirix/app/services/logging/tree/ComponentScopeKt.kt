/*
 * Returns the component's Koin scope for its scope id under the LoggerScope qualifier, creating it
 * on first use.
 */
package com.telvivel.welvirix.app.services.logging.tree

import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.getScopeId
import org.koin.core.scope.Scope
import org.koin.core.qualifier.TypeQualifier

fun <T : KoinScopeComponent> T.getScope(): Scope = this.getKoin().getOrCreateScope(getScopeId(), TypeQualifier(LoggerScope::class), this)
