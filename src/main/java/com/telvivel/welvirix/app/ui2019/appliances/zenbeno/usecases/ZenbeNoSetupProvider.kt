/*
 * Streams an appliance's sleep and wake time by haId. Emitted values may be null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases

import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.SleepWakeTime
import rx.Observable

interface ZenbeNoSetupProvider {
    fun getSetupProvider(haId: String): Observable<SleepWakeTime?>
}
