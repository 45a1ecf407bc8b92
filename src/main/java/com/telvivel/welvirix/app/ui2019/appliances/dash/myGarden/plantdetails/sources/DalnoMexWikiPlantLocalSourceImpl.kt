/*
 * Looks up a wiki plant by primary key among the current account's stored plants and maps it to
 * WikiPlant, either as a stream or as a direct call; both return null when there is no account or
 * no match.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.sources

import app.dalnomex.DalnoMexWikiMapper
import app.wiki.model.WikiPlant
import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

class DalnoMexWikiPlantLocalSourceImpl(
    private val accountSource: AccountSource,
    private val dalnoMexWikiPlantMapper: DalnoMexWikiMapper,
    private val scheduler: Scheduler = Schedulers.io()
) : DalnoMexWikiPlantLocalSource {

    override fun getRx(plantId: String): Observable<WikiPlant?> {
        return accountSource.getAccountRx().flatMap { account ->
            account?.observeDalnoMexWikiPlants()?.map {
                // Each new emission of the plant list is searched again: null entries are dropped
                // and the first entity whose primaryKey equals plantId is used.
                val plant = it.filterNotNull().firstOrNull { entity -> entity.primaryKey == plantId }
                plant?.let(dalnoMexWikiPlantMapper::map)
            } ?: Observable.just(null)
        }.subscribeOn(scheduler)
    }

    override fun get(plantId: String): WikiPlant? {
        val account = accountSource.getAccount()
        val plant = account?.dalnoMexWikiPlants()?.filterNotNull()?.firstOrNull { entity -> entity.primaryKey == plantId }

        return plant?.let(dalnoMexWikiPlantMapper::map)
    }
}
