/*
 * Combines Boolean flows with AND or OR, maps flows to negation or null checks, and bridges a Flow
 * into an RxJava Observable. The and/or helpers use combine, so nothing is emitted until every
 * input flow has emitted at least once. After that, each new value re-evaluates the latest values
 * of all inputs. asObservable starts one collector coroutine for each subscription and cancels it
 * when that subscriber unsubscribes.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package com.telvivel.welvirix.shared.utilities.extensions

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

import rx.Emitter
import rx.Observable

/**
 * An empty collection yields a single true, the identity for AND, so and(emptyList()) emits true
 * once.
 */
fun and(flows: Collection<Flow<Boolean>>): Flow<Boolean> =
    if (flows.isNotEmpty()) combine(*flows.toList().toTypedArray()) { lst ->
        lst.all { it }
    } else flowOf(value = true)

fun andAll(vararg flows: Flow<Boolean>): Flow<Boolean> = and(flows.asList())

fun Flow<Boolean>.not(): Flow<Boolean> = map { !it }

fun Flow<*>.isNull(): Flow<Boolean> = map { it == null }

fun Flow<*>.isNotNull(): Flow<Boolean> = map { it != null }

/**
 * An empty collection yields a single false, the identity for OR.
 */
fun or(flows: Collection<Flow<Boolean>>): Flow<Boolean> =
    if (flows.isNotEmpty()) combine(*flows.toList().toTypedArray()) { lst ->
        lst.any { it }
    } else flowOf(value = false)

fun orAll(vararg flows: Flow<Boolean>): Flow<Boolean> = or(flows.asList())

/**
 * Converts a [Flow] to an [Observable].
 * @param[context] The context to use for launching the coroutine and emitting the values.
 * @param[backpressureMode] The backpressure mode the created [Observable] should have.
 */
@JvmOverloads
fun <T> Flow<T>.asObservable(
    context: CoroutineContext = EmptyCoroutineContext,
    backpressureMode: Emitter.BackpressureMode = Emitter.BackpressureMode.LATEST
) : Observable<T> {

    return Observable.create<T>({
        // ATOMIC keeps the job from being cancelled before it starts running. A dispatcher in
        // context replaces Unconfined, because the right side of + wins.
        val job = GlobalScope.launch(Dispatchers.Unconfined + context, CoroutineStart.ATOMIC) {
            try {
                collect { value -> it.onNext(value) }
                it.onCompleted()
            } catch (e : Throwable) {
                // Cancellation, including from unsubscribing, completes the Observable instead of
                // reporting an error.
                if (e is CancellationException) {
                    it.onCompleted()
                } else {
                    try {
                        it.onError(e)
                    } catch (e2: Throwable) {
                        e.addSuppressed(e2)
                        handleCoroutineException(coroutineContext, e)
                    }
                }
            }
        }
        it.setCancellation {
            job.cancel()
        }
    }, backpressureMode)
}
