/*
 * Wraps the receiver in an Observable that emits it once.
 */
package com.telvivel.welvirix.shared.utilities.extensions

import rx.Observable

fun <T> T.toObservable(): Observable<T> = Observable.just(this)
