/*
 * Suspending wrappers let coroutines wait on jdeferred promises. await and awaitWithFallback
 * switch to the given dispatcher, suspend, and register this package's callback pairs on the
 * promise; the first throws ErrorThrowable on failure, the second returns errorCallback's value.
 * The timeout variants wrap them in withTimeout, counted in milliseconds.
 */
package com.telvivel.welvirix.app.utils.extensions

import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.ErrorThrowable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.jdeferred.Promise

/**
 * With the default timeout of 0, withTimeout gives up at once; a value of 5000 throws
 * TimeoutCancellationException when the promise is still pending after five seconds.
 */
@Throws(ErrorThrowable::class, TimeoutCancellationException::class)
suspend fun <T> Promise<T, Error, Float>.awaitWithTimeout(timeout: Long = 0L, dispatcher: CoroutineDispatcher = Dispatchers.Main): T {
    return withTimeout(timeout){this@awaitWithTimeout.await(dispatcher)}
}

// On timeout the error callback is invoked with null.
suspend fun <T> Promise<T, Error, Float>.awaitWithTimeoutAndFallback(timeout: Long = 0L, dispatcher: CoroutineDispatcher = Dispatchers.Main, errorCallback: (Error?) -> T): T {
    // Promise failures come back as errorCallback values with a non-null Error, so only the
    // timeout needs catching.
    return try {
        withTimeout(timeout) { this@awaitWithTimeoutAndFallback.awaitWithFallback(dispatcher, errorCallback) }
    } catch (e: TimeoutCancellationException) {
        errorCallback(null)
    }
}

@Throws(ErrorThrowable::class)
suspend fun <T> Promise<T, Error, Float>.await(dispatcher: CoroutineDispatcher = Dispatchers.Main): T = withContext(dispatcher) {
    suspendCancellableCoroutine<T> { continuation ->
        done(AwaitDoneCallback(continuation)).fail(AwaitFailCallback(continuation))
    }
}

suspend fun <T> Promise<T, Error, Float>.awaitWithFallback(dispatcher: CoroutineDispatcher = Dispatchers.Main, errorCallback: (Error) -> T): T = withContext(dispatcher) {
    suspendCancellableCoroutine<T> { continuation ->
        done(AwaitWithFallbackDoneCallback(continuation)).fail(AwaitWithFallbackFailCallback(continuation, errorCallback))
    }
}
