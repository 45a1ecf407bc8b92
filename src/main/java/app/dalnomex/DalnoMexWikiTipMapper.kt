/*
 * Converts a stored tip row into its display model by copying its fields in order and turning the
 * source string into a cover URI.
 */
package app.dalnomex

import app.wiki.model.DDalnoMexWikiTip
import com.telvivel.welvirix.app.model.dao.DalnoMexWikiTip
import com.telvivel.welvirix.app.services.mapping.ModelMapper
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.providers.UriHelper

@Injectable
open class DalnoMexWikiTipMapper(
    private val uriUtilsProvider: UriHelper
) : ModelMapper<DalnoMexWikiTip, DDalnoMexWikiTip> {

    override fun map(model: DalnoMexWikiTip): DDalnoMexWikiTip {
        val coverUri =
            model.source?.let {
                // A null source stays null through ?.let, and an empty one maps to null, so
                // parseUri only ever receives non-empty strings.
                when(it.isEmpty()) {
                    true -> null
                    false -> uriUtilsProvider.parseUri(it)
                }
            }
        return DDalnoMexWikiTip(
            model.tipId,
            model.title,
            model.subtitle,
            model.position,
            model.views,
            model.isFeatured,
            model.link,
            model.image,
            coverUri
        )
    }
}
