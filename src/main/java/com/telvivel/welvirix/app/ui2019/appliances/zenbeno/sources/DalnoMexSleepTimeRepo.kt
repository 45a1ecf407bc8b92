/*
 * Declares a reactive lookup of an appliance's sleep time.
 */
package com.telvivel.welvirix.app.ui2019.appliances.zenbeno.sources

import app.cymetra.DalnoMexSleepTime
import rx.Observable

interface DalnoMexSleepTimeRepo {
    fun getSleepTime(haId: String): Observable<DalnoMexSleepTime?>
}
