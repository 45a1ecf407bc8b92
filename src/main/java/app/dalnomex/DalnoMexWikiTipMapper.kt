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
        // A null or empty imgUrl gives a null cover, so parseUri is only called on a non-empty
        // string.
        val coverUri =
            model.imgUrl?.let {
                when(it.isEmpty()) {
                    true -> null
                    false -> uriUtilsProvider.parseUri(it)
                }
            }
        return DDalnoMexWikiTip(
            model.primaryKey,
            model.title,
            model.description,
            model.position,
            model.views,
            model.featured,
            model.tipIcon,
            model.type,
            coverUri
        )
    }
}
