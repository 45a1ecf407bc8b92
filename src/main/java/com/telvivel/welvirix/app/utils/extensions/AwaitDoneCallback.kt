/*
 * Bridges a promise's success to a suspended coroutine by resuming the waiting continuation with
 * the resolved value.
 */
package com.telvivel.welvirix.app.utils.extensions

import kotlinx.coroutines.CancellableContinuation
import org.jdeferred.DoneCallback
import kotlin.coroutines.resume

internal class AwaitDoneCallback<T>(private val continuation: CancellableContinuation<T>) : DoneCallback<T> {

    override fun onDone(result: T) {
        continuation.resume(result)
    }

}
