/*
 * The Single version of the one-shot helper: result gets the success value or the error as a
 * Notification, and the subscription is cleared afterwards.
 */
package com.telvivel.welvirix.shared.utilities.extensions

import rx.Notification
import rx.Single
import rx.subscriptions.CompositeSubscription

fun <T> Single<T>.justFirstValue(result: (Notification<T>) -> Unit) {
    val subscription = CompositeSubscription()
    fun emitNotification(element: T) = Notification.createOnNext<T>(element).apply { result(this) }.apply { subscription.clear() }

    subscription.add(this.subscribe(
            { emitNotification(it) },
            { Notification.createOnError<T>(it).apply { result(this) }.apply { subscription.clear() } }
    ))
}
