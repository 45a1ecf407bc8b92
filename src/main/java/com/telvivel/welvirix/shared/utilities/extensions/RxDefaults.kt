package com.telvivel.welvirix.shared.utilities.extensions

import kotlinx.coroutines.flow.Flow
import rx.Notification
import rx.Observable
import rx.Single

/**
 * [asObservable] with its defaults: no extra context, and the latest value kept under
 * backpressure.
 */
fun <T> Flow<T>.asObservableWithDefaults(): Observable<T> = asObservable()

/**
 * Subscribes and hands the Single's one outcome (value or error) to result as a Notification;
 * the same as [justFirstValue].
 */
fun <T> Single<T>.collectSingleNotification(result: (Notification<T>) -> Unit) = justFirstValue(result)
