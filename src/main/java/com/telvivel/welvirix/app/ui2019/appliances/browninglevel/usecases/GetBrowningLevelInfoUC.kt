/*
 * Contract for an appliance's browning level info, read once or observed, where both forms may be
 * null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.browninglevel.usecases

import app.browning.BrowningLevelInfo
import rx.Observable

interface GetBrowningLevelInfoUC {
    fun getBrowningLevelInfo(haId: String): BrowningLevelInfo?
    fun observeBrowningLevelInfo(haId: String): Observable<BrowningLevelInfo?>
}
