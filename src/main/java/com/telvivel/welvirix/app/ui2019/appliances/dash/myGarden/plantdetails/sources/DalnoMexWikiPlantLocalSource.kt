/*
 * Declares lookups of a locally stored wiki plant by id, either as a stream or as an immediate
 * result.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.sources

import app.wiki.model.WikiPlant
import rx.Observable

interface DalnoMexWikiPlantLocalSource {
    fun getRx(plantId: String): Observable<WikiPlant?>
    fun get(plantId: String): WikiPlant?
}
