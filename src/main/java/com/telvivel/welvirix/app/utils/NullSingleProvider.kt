/*
 * Wraps, in an ObservableStateSource, a factory for an observable that emits one null and then
 * completes.
 */
package com.telvivel.welvirix.app.utils

import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import rx.Observable

fun create(): PresenceStateSource {
    return ObservableStateSource {
        nullSingle()
    }
}

private fun nullSingle(): Observable<Any> {
    return Observable.just(null)
}
