/*
 * Combines a local and a remote plant detail lookup into one stream. Local results with null
 * values are dropped, and the remote result is turned into an Observable before both are merged.
 */
package app.plantdetails

import app.wiki.model.DDalnoMexWikiPlant
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.sources.DalnoMexWikiPlantLocalSource
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.sources.DalnoMexWikiPlantRemoteSource
import com.telvivel.welvirix.shared.utilities.extensions.filterNotNull
import rx.Observable

class
MergedPlantDetailsSource(
    private val dalnoMexWikiPlantLocalSource: DalnoMexWikiPlantLocalSource,
    private val dalnoMexWikiPlantRemoteSource: DalnoMexWikiPlantRemoteSource
) : PlantDetailsSource {

    override fun getPlantDetails(plantId: String): Observable<DDalnoMexWikiPlant?> {
        val local = dalnoMexWikiPlantLocalSource.getRx(plantId).filterNotNull()
        val remote = dalnoMexWikiPlantRemoteSource.getRx(plantId).toObservable()

        // merge subscribes to both sources at once, so emission order follows timing rather than
        // source; distinctUntilChanged compares by equals, so a remote result equal to the
        // preceding local one is not emitted again.
        return Observable.merge(local, remote).distinctUntilChanged()
    }
}
