/*
 * Contract for an appliance's estimated browning duration, read once or observed as an RxJava
 * Observable.
 */
package com.telvivel.welvirix.app.ui2019.appliances.browninglevel.usecases

import app.browning.BrowningTimeEstimate
import rx.Observable

interface GetBrowningLevelEstimatedDurationUC {
    fun getEstimatedDuration(haId: String): BrowningTimeEstimate
    fun observeEstimatedDuration(haId: String): Observable<BrowningTimeEstimate>
}
