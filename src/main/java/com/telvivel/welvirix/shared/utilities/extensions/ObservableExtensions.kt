/*
 * Extension operators for RxJava 1 Observables: one-shot callbacks that deliver events as
 * Notifications, a bridge to coroutine Flows, once-per-second timers, and boolean or null-based
 * mapping and filtering. Both timers use switchMap, so each new upstream value cancels the running
 * timer and starts a fresh one.
 */
package com.telvivel.welvirix.shared.utilities.extensions

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import rx.Notification
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Wraps each event that take(1) passes on (the first value, an error or completion) in a
 * Notification for result, then clears the shared subscription.
 */
fun <T> Observable<T>.justFirstValue(result: (Notification<T>) -> Unit) {
    val subscription = CompositeSubscription()
    fun emitNotification(element: T) = Notification.createOnNext<T>(element).apply { result(this) }.apply { subscription.clear() }

    subscription.add(this.take(1).subscribe(
            { emitNotification(it) },
            { Notification.createOnError<T>(it).apply { result(this) }.apply { subscription.clear() } },
            { Notification.createOnCompleted<T>().apply { result(this) }.apply { subscription.clear() } })
    )
}

fun Observable<Boolean>.not(): Observable<Boolean> = this.map { !it }
fun <T> Observable<Observable<T>>.switchLatest(): Observable<T> = Observable.switchOnNext(this)

/**
 * Each collector gets its own subscription. Values are sent while blocking the Rx thread until the
 * channel accepts them. Errors and completion close the channel, and cancelling the collector
 * unsubscribes.
 */
fun <T> Observable<T>.asFlow(): Flow<T> = callbackFlow {
    val subscription = this@asFlow.subscribe({
        try {
            trySendBlocking(it)
        } catch (e: InterruptedException) {
            // the value is dropped if sending gets interrupted
        }
    }, {
        close(it)
    }, {
        close()
    })
    awaitClose {
        subscription.unsubscribe()
    }
}

fun Observable<Int?>.countToZero(scheduler: Scheduler = Schedulers.computation()): Observable<Int?> =
        this.switchMap {
            if (it != null && it > 0) {
                // Emits the start value, then one less each second, and completes after 0. For
                // example, 3 gives 3, 2, 1, 0. Null or non-positive input emits a single null.
                Observable.interval(0, 1, TimeUnit.SECONDS, scheduler)
                        .map { counter -> (it - counter).toInt() }
                        .takeWhile { counter -> counter >= 0 }
            } else {
                Observable.just(null)
            }
        }

fun Observable<Int?>.countUp(scheduler: Scheduler = Schedulers.computation()): Observable<Int?> =
        this.switchMap {
            if (it != null) {
                // Counts up from the given value once a second without end. For example, 5 gives
                // 5, 6, 7 and so on. Null emits a single null.
                Observable.interval(0, 1, TimeUnit.SECONDS, scheduler)
                        .map { counter -> (it + counter).toInt() }
                        .distinctUntilChanged()
            } else {
                Observable.just(null)
            }
        }

/**
 * The unchecked cast holds because the filter lets through only items of type R.
 */
inline fun <reified R : Any> Observable<*>.filterIsInstance(): Observable<R> = this.filter { it is R } as Observable<R>
fun <T : Any> Observable<T?>.filterNotNull(): Observable<T> = this.filter { it != null } as Observable<T>

fun <T> Observable<T>.isNotNullValue(): Observable<Boolean> = this.map { it != null }
fun <T > Observable<T>.isNullValue(): Observable<Boolean> = this.map { it == null }

/**
 * Null maps to false, so downstream never sees null.
 */
fun <T : Boolean?> Observable<T>.isTrue(): Observable<Boolean> = this.map { true == it }
