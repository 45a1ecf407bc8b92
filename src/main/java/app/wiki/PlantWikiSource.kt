/*
 * Watches wiki plant data by id; the emitted value may be null.
 */
package app.wiki

import app.wiki.model.DDalnoMexWikiPlant
import rx.Observable

interface PlantWikiSource {
    fun observePlant(plantId: String): Observable<DDalnoMexWikiPlant?>
}
