@file:JvmName("DeferredExtensionsKt")

package com.telvivel.welvirix.app.utils.extensions

import org.jdeferred.Deferred

/**
 * Utils to check if the passed deferred is pending in a thread safe manner in order to then reject, resolve or execute an action.
 */
fun <D, F, P> Deferred<D, F, P>?.rejectIfPending(reject: F, action: (() -> Unit)? = null) {
    this?.let { deferred ->
        synchronized(deferred) {
            // Checking and settling happen under the deferred's own lock, so concurrent callers
            // cannot both settle it; a null receiver does nothing.
            if (deferred.isPending) {
                deferred.reject(reject)
                // The action runs only when this call did the rejecting, still holding the lock.
                action?.invoke()
            }
        }
    } ?: Unit
}

fun <D, F, P> Deferred<D, F, P>?.resolveIfPending(resolve: D, action: (() -> Unit)? = null) {
    this?.let { deferred ->
        synchronized(deferred) {
            if (deferred.isPending) {
                deferred.resolve(resolve)
                action?.invoke()
            }
        }
    } ?: Unit
}

fun <D, F, P> Deferred<D, F, P>?.resolveWithAction(resolveAction: () -> D, alreadyResolvedAction: (() -> Unit)? = null) {
    this?.let { deferred ->
        synchronized(deferred) {
            if (deferred.isPending) {
                // resolveAction runs inside the lock only while the deferred is pending.
                deferred.resolve(resolveAction())
            } else {
                alreadyResolvedAction?.invoke()
            }
        }
    } ?: Unit
}
