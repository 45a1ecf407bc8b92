/*
 * Resolves a tip by id by delegating straight to a single tip source and returning its result
 * unchanged, including null.
 */
package app.plantdetails

import app.wiki.model.DDalnoMexWikiTip
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.sources.DalnoMexWikiTipSource

class PlantTipRepository(
    private val dalnoMexWikiTipLocalSource: DalnoMexWikiTipSource
) : PlantTipSource {

    override fun getTip(tipId: String): DDalnoMexWikiTip? {
        return dalnoMexWikiTipLocalSource.getTip(tipId)
    }
}
