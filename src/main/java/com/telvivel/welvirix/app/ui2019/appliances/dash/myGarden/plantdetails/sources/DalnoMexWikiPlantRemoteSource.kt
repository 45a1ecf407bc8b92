/*
 * Declares a one-shot remote fetch of a wiki plant by id.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.sources

import app.wiki.model.WikiPlant
import rx.Single

interface DalnoMexWikiPlantRemoteSource {
    fun getRx(plantId: String): Single<WikiPlant>
}
