/*
 * Loads one appliance's sleep-time setting through the REST client and converts the response with
 * toSleepTime. A failed request becomes a null value instead of an error. The request is
 * subscribed on the given scheduler, which defaults to the I/O scheduler.
 */
package com.telvivel.welvirix.app.ui2019.appliances.zenbeno.sources

import app.cymetra.DalnoMexSleepTime
import app.cymetra.toSleepTime
import com.telvivel.welvirix.app.utils.extensions.asObservable
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * Fetches the current sleep time for the Home Appliance from the API.
 */
class DalnoMexSleepTimeSourceImpl(
    private val restClientProvider: RestClientProvider,
    private val scheduler: Scheduler = Schedulers.io()
) : DalnoMexSleepTimeRepo {

    override fun getSleepTime(haId: String): Observable<DalnoMexSleepTime?> {
        // onErrorReturn comes before map, so a failed call emits null and ends normally rather
        // than signalling an error; the safe call in map then passes that null through unchanged.
        return restClientProvider.getRestClient()
            .getDalnoMexData(haId, "ConsumerProducts.DalnoMex.Setting.SleepTime")
            .asObservable()
            .onErrorReturn { null }
            .map { it?.toSleepTime() }
            .subscribeOn(scheduler)
    }
}
