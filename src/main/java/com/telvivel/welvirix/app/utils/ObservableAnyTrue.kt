package com.telvivel.welvirix.app.utils

import rx.Observable

/**
 * True while at least one of the given streams last emitted true; false when none did (a null
 * counts as false). Emits once every stream has emitted, like [ObservableUtils.allTrue].
 */
fun anyTrue(vararg observables: Observable<Boolean>): Observable<Boolean> =
    Observable.combineLatest(observables.toList()) { values -> values.any { it == true } }
