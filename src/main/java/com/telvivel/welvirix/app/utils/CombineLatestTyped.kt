package com.telvivel.welvirix.app.utils

import rx.Observable

/**
 * Combines the latest values of [observables] into one list, in the sources' order, and maps it
 * with [combiner]. An empty source list emits combiner(emptyList()) at once.
 */
fun <T, R> combineLatestTyped(observables: List<Observable<T>?>, combiner: (List<T>) -> R): Observable<R> =
    ObservableUtils.combineAs(observables) { values -> combiner(values) }
