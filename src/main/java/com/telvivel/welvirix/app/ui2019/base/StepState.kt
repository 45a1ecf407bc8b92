/*
 * Offers the current step of an enum flow as an RxJava Observable.
 */
package com.telvivel.welvirix.app.ui2019.base

import rx.Observable

interface StepState<E : Enum<*>> {
    fun observeCurrentStep(): Observable<E>
}
