package com.telvivel.welvirix.shared.utilities.extensions

import kotlinx.coroutines.flow.Flow
import rx.Observable
import kotlin.coroutines.CoroutineContext

/**
 * The call form `asObservableWithDefaults(flow)` that the dashboard's view models use: the same as
 * `flow.asObservableWithDefaults()`.
 */
fun <T> asObservableWithDefaults(flow: Flow<T>): Observable<T> = flow.asObservable()

/**
 * [asObservableWithDefaults] that collects in the given context (a dispatcher, for example), with
 * the latest value kept under backpressure.
 */
fun <T> Flow<T>.asObservableWithDefaults(context: CoroutineContext): Observable<T> = asObservable(context)
