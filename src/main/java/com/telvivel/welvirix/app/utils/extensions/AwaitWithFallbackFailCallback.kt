/*
 * Failure half of the fallback await pair: instead of throwing, it resumes the coroutine normally
 * with whatever errorCallback builds from the Error, so the caller receives a substitute value.
 */
package com.telvivel.welvirix.app.utils.extensions

import com.telvivel.welvirix.app.services.error.Error
import kotlinx.coroutines.CancellableContinuation
import org.jdeferred.FailCallback
import kotlin.coroutines.resume

internal class AwaitWithFallbackFailCallback<T>(private val continuation: CancellableContinuation<T>, private val errorCallback: (Error) -> T) : FailCallback<Error> {

    override fun onFail(result: Error) {
        handleError(result)
    }

    private fun handleError(e: Error) = continuation.resume(errorCallback(e))

}
