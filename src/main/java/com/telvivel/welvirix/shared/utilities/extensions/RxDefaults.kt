package com.telvivel.welvirix.shared.utilities.extensions

import kotlinx.coroutines.flow.Flow
import rx.Observable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * [asObservable] with its defaults: the latest value kept under backpressure, collected in
 * context (none by default).
 */
fun <T> Flow<T>.asObservableWithDefaults(context: CoroutineContext = EmptyCoroutineContext): Observable<T> = asObservable(context)

/** The call form `asObservableWithDefaults(flow)` of the same. */
fun <T> asObservableWithDefaults(flow: Flow<T>): Observable<T> = flow.asObservable()
