/*
 * Success half of the fallback await pair, resuming the waiting coroutine with the promise's
 * resolved value.
 */
package com.telvivel.welvirix.app.utils.extensions

import kotlinx.coroutines.CancellableContinuation
import org.jdeferred.DoneCallback
import kotlin.coroutines.resume

internal class AwaitWithFallbackDoneCallback<T>(private val continuation: CancellableContinuation<T>) : DoneCallback<T> {

    override fun onDone(result: T) {
        continuation.resume(result)
    }

}
