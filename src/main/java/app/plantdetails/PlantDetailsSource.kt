/*
 * Defines a stream of plant details, possibly null, looked up by plant id.
 */
package app.plantdetails

import app.wiki.model.DDalnoMexWikiPlant
import rx.Observable

interface PlantDetailsSource {
    fun getPlantDetails(plantId: String): Observable<DDalnoMexWikiPlant?>
}
