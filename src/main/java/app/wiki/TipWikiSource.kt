/*
 * Looks up a wiki tip by id and returns null when none is found.
 */
package app.wiki

import app.wiki.model.DDalnoMexWikiTip

interface TipWikiSource {
    fun getTip(tipId: String): DDalnoMexWikiTip?
}
