package app.wiki

import app.wiki.model.WikiPlant
import rx.e_2

interface PlantWikiSource {
    /**
     * Emitted values are nullable, so every subscriber must handle a null plant.
     */
    fun observePlant(plantId: String): e_2<WikiPlant?>
}
