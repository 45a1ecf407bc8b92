/*
 * Adapts jdeferred promises that fail with an app Error into RxJava 1 Completable, Observable or
 * Single. Each public method creates the Rx type, and on every subscription its private bind
 * helper registers done and fail callbacks on the same promise, forwarding the result or the Error
 * converted to a throwable.
 */
package com.telvivel.welvirix.app.utils.extensions

import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.ErrorThrowable
import org.jdeferred.Promise
import rx.Completable
import rx.CompletableSubscriber
import rx.Emitter
import rx.Observable
import rx.Single
import rx.SingleSubscriber

fun <T : Any?> Promise<T, Error, Float>.asCompletable(): Completable {
    return Completable.create { emitter ->
        this.bindCompletable(emitter)
    }
}

private fun <T : Any?> Promise<T, Error, Float>.bindCompletable(emitter: CompletableSubscriber) {
    // The resolved value is dropped; only completion is signalled.
    done({ emitter.onCompleted() })
    fail({ emitter.onError(it.toThrowable()) })
}

@Throws(ErrorThrowable::class)
fun <T : Any?> Promise<T, Error, Float>.asObservable(): Observable<T> {
    return Observable.create({ emitter ->
        this.bindObservable(emitter)
    }, Emitter.BackpressureMode.LATEST)
}

private fun <T : Any?> Promise<T, Error, Float>.bindObservable(emitter: rx.Emitter<T>) {
    done({
        // Emits the one resolved value and then completes, so at most one item is ever emitted.
        emitter.onNext(it)
        emitter.onCompleted()
    })
    fail({
        emitter.onError(it.toThrowable())
    })
}

@Throws(ErrorThrowable::class)
fun <T : Any?> Promise<T, Error, Float>.asSingle(): Single<T> {
    return Single.create { emitter ->
        this.bindSingle(emitter)
    }
}

private fun <T : Any?> Promise<T, Error, Float>.bindSingle(emitter: SingleSubscriber<in T>) {
    done({ emitter.onSuccess(it) })
    fail({ emitter.onError(it.toThrowable()) })
}
