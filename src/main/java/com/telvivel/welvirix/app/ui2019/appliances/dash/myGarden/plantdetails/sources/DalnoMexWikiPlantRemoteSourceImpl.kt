/*
 * Fetches a wiki plant by id from the REST client and maps the response to WikiPlant as a Single.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.sources

import app.dalnomex.DalnoMexWikiMapper
import app.wiki.model.WikiPlant
import com.telvivel.welvirix.app.utils.extensions.asSingle
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import rx.Scheduler
import rx.Single
import rx.schedulers.Schedulers

class DalnoMexWikiPlantRemoteSourceImpl(
    private val restClientProvider: RestClientProvider,
    private val dalnoMexWikiPlantMapper: DalnoMexWikiMapper,
    private val scheduler: Scheduler = Schedulers.io()
) : DalnoMexWikiPlantRemoteSource {

    override fun getRx(plantId: String): Single<WikiPlant> {
        // The call is turned into a Single before mapping, and subscribeOn runs it on the injected
        // scheduler, which defaults to io.
        return restClientProvider.getRestClient().getDalnoMexWikiPlant(plantId).asSingle()
            .map(dalnoMexWikiPlantMapper::map)
            .subscribeOn(scheduler)
    }
}
