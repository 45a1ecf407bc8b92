/*
 * Serves wiki plants by handing each request straight to the plant details source.
 */
package app.wiki

import app.plantdetails.PlantDetailsSource
import app.wiki.model.DDalnoMexWikiPlant
import rx.Observable

class PlantWikiSourceImpl(private val dalnoMexWikiPlantRepo: PlantDetailsSource) : PlantWikiSource {
    /**
     * Returns the details source's Observable unchanged.
     */
    override fun observePlant(plantId: String): Observable<DDalnoMexWikiPlant?> =
        dalnoMexWikiPlantRepo.getPlantDetails(plantId)
}
