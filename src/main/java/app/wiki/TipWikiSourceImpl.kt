/*
 * Gets wiki tips by delegating each lookup to the plant tip source.
 */
package app.wiki

import app.plantdetails.PlantTipSource
import app.wiki.model.DDalnoMexWikiTip

class TipWikiSourceImpl(private val dalnoMexWikiTipRepo: PlantTipSource) : TipWikiSource {
    /**
     * Returns the source's result as is, including null.
     */
    override fun getTip(tipId: String): DDalnoMexWikiTip? = dalnoMexWikiTipRepo.getTip(tipId)
}
