/*
 * Bridges synchronous tasks and JDeferred promises. The two run helpers submit a Func0 task to an
 * executor through DefaultDeferredManager and pipe its return value into a new promise; they
 * differ only in whether a returned Error rejects. mapPromise relays a promise's done, fail and
 * progress callbacks through mapper functions into a fresh deferred.
 */
package com.telvivel.welvirix.app.utils

import com.telvivel.welvirix.app.Application
import com.telvivel.welvirix.app.services.error.Error

import java.util.concurrent.ExecutorService

import org.jdeferred.Deferred
import org.jdeferred.DonePipe
import org.jdeferred.Promise
import org.jdeferred.impl.DefaultDeferredManager
import org.jdeferred.impl.DeferredObject

import rx.functions.Func0
import rx.functions.Func1

/**
 * Run async task and converts [Error] result to rejection.
 *
 * Normal result is resolved.
 */
@JvmOverloads
fun <D> runAsyncOnRejectingErrors(executor: ExecutorService = Application.getExecutor(), task: Func0<Any>): Promise<D, Error, Float> =
    executor.let {
        // The pipe swaps the task's result for the promise built by toRejectingPromise, so a
        // returned Error becomes a rejection and any other value, null included, resolves.
        DefaultDeferredManager(it)
            .`when`(task).then(DonePipe<Any?, D, Error, Float> { result -> result.toRejectingPromise<D>() })
    }

/**
 * The cast to D is unchecked, so a value of another type only fails where a consumer uses it as D.
 */
@Suppress("UNCHECKED_CAST")
private fun <D> Any?.toRejectingPromise(): Promise<D, Error, Float> =
    DeferredObject<D, Error, Float>().also { deferredObject ->
        when (this) {
            is Error -> deferredObject.reject(this)
            else -> deferredObject.resolve(this as D)
        }
    }.promise()

/**
 * Run async task and resolves its result.
 */
@JvmOverloads
fun <D> runAsyncOnResolving(executor: ExecutorService = Application.getExecutor(), task: Func0<Any>): Promise<D, Any, Any> =
    executor.let {
        // Every return value resolves here, an Error object included.
        DefaultDeferredManager(it)
            .`when`(task).then(DonePipe<Any?, D, Any, Any> { result -> result.toResolvedPromise<D>() })
    }

@Suppress("UNCHECKED_CAST")
private fun <D> Any?.toResolvedPromise(): Promise<D, Any, Any> =
    DeferredObject<D, Any, Any>().apply {
        resolve(this@toResolvedPromise as D)
    }.promise()

/**
 * Maps the resolved, rejected and progress values of a promise.
 */
fun <Din, Dout, Fin, Fout, Pin, Pout> mapPromise(
    promise: Promise<Din, Fin, Pin>,
    mapD: Func1<Din, Dout>,
    mapF: Func1<Fin, Fout>,
    mapP: Func1<Pin, Pout>
): Promise<Dout, Fout, Pout> =
        DeferredObject<Dout, Fout, Pout>().apply {
            // The returned promise settles when the source settles, with each value passed through
            // its matching mapper.
            promise
                .done { result -> result.resolveMapped(this, mapD) }
                .fail { error -> error.rejectMapped(this, mapF) }
                .progress { progress -> progress.notifyMapped(this, mapP) }
        }.promise()

private fun <In, Out> In.resolveMapped(deferred: Deferred<Out, *, *>, mapD: Func1<In, Out>) =
    deferred.resolve(mapD.call(this))

private fun <In, Out> In.rejectMapped(deferred: Deferred<*, Out, *>, mapF: Func1<In, Out>) =
    deferred.reject(mapF.call(this))

private fun <In, Out> In.notifyMapped(deferred: Deferred<*, *, Out>, mapP: Func1<In, Out>) =
    deferred.notify(mapP.call(this))
