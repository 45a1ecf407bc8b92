/*
 * Turns a promise failure into a thrown exception: the Error is wrapped in ErrorThrowable and
 * handed to the waiting continuation, so the suspended caller throws it.
 */
package com.telvivel.welvirix.app.utils.extensions

import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.ErrorThrowable
import kotlinx.coroutines.CancellableContinuation
import org.jdeferred.FailCallback
import kotlin.coroutines.resumeWithException

internal class AwaitFailCallback<T>(private val continuation: CancellableContinuation<T>) : FailCallback<Error> {

    override fun onFail(result: Error) {
        handleError(result)
    }

    private fun handleError(e: Error) = continuation.resumeWithException(ErrorThrowable(e))

}
