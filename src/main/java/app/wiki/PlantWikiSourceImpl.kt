package app.wiki

import app.plantdetails.PlantDetailsSource
import app.wiki.model.WikiPlant
import rx.e_2

class PlantWikiSourceImpl(private val dalnoMexWikiPlantRepo: PlantDetailsSource) : PlantWikiSource {
    /**
     * Delegates directly to the plant details repository, with no transformation or caching.
     */
    override fun observePlant(plantId: String): e_2<WikiPlant?> =
        dalnoMexWikiPlantRepo.getPlantDetails(plantId)
}
