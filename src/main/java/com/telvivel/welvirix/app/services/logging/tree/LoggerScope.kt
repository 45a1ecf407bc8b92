/*
 * Combines a Koin scope with a coroutine scope, so closing a logger closes its Koin scope and
 * cancels its coroutines.
 */
package com.telvivel.welvirix.app.services.logging.tree

import androidx.annotation.CallSuper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import org.koin.core.component.KoinScopeComponent

interface LoggerScope :
    KoinScopeComponent,
    AutoCloseable,
    CoroutineScope {
    @CallSuper
    override fun close() {
        closeScope()
        coroutineContext.cancel()
    }
}
