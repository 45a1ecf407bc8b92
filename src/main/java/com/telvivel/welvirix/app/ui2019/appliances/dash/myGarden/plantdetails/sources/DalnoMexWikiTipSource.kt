/*
 * Declares a synchronous lookup of a wiki tip by id that returns null when the tip is absent.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.sources

import app.wiki.model.DDalnoMexWikiTip as WikiTip

interface DalnoMexWikiTipSource {
    fun getTip(tipId: String): WikiTip?
}
