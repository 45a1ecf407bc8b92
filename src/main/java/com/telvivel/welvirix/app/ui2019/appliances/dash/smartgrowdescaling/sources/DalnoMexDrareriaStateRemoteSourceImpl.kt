/*
 * Wraps the appliance REST client in RxJava for drareria state. Both public methods take a promise
 * from the current rest client. They pass it to one private extension, which turns it into an
 * observable, maps the payload through the mapper and subscribes on the scheduler.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.sources

import app.drareria.state.DalnoMexDrareriaMapper
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.rest.data.DalnoMexDrareriaRestData
import com.telvivel.welvirix.app.utils.extensions.asObservable
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import drareria.DrareriaDaysState
import org.jdeferred.Promise
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * Remote source for drareria state. Each call maps the REST payload to a DrareriaDaysState. The
 * scheduler can be injected so tests can replace Schedulers.io().
 */
class DalnoMexDrareriaStateRemoteSourceImpl(
    private val restClientProvider: RestClientProvider,
    private val dalnoMexDrareriaStateMapper: DalnoMexDrareriaMapper,
    private val scheduler: Scheduler = Schedulers.io()
) : DalnoMexDrareriaStateSource {

    override fun getDalnoMexDrareriaState(haId: String): rx.Observable<DrareriaDaysState> {
        val promise = restClientProvider.getRestClient().getDrareriaStatus(haId)
        return promise.asDalnoMexDrareriaStateObservable()
    }

    override fun resetDalnoMexDrareriaState(haId: String): rx.Observable<DrareriaDaysState> {
        // This reads getDrareriaData rather than getDrareriaStatus, but it goes through the same
        // conversion and yields the same DrareriaDaysState type.
        val promise = restClientProvider.getRestClient().getDrareriaData(haId)
        return promise.asDalnoMexDrareriaStateObservable()
    }

    /**
     * subscribeOn applies to the whole chain wherever it is placed, so the subscription to the
     * promise-backed observable starts on the injected scheduler.
     */
    private fun Promise<DalnoMexDrareriaRestData, Error, Float>.asDalnoMexDrareriaStateObservable() =
        asObservable().map { dalnoMexDrareriaStateMapper.map(it) }.subscribeOn(scheduler)
}
