package app.plantdetails

import app.wiki.model.DDalnoMexWikiTip

/**
 * Defines a synchronous lookup of a tip by id that may return null.
 */
interface PlantTipSource {
    fun getTip(tipId: String): DDalnoMexWikiTip?
}
