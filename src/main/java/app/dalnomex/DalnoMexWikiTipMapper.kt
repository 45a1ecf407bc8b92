package app.dalnomex

import app.wiki.model.WikiTip
import com.telvivel.welvirix.app.model.dao.DalnoMexWikiTip
import com.telvivel.welvirix.app.services.mapping.ModelMapper
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.providers.UriProvider

@Injectable
open class DalnoMexWikiTipMapper(
    private val uriUtilsProvider: UriProvider
) : ModelMapper<DalnoMexWikiTip, WikiTip> {

    override fun map(model: DalnoMexWikiTip): WikiTip {
        // A null or empty imgUrl gives a null cover, so parseUri is only called on a non-empty
        // string.
        val coverUri =
            model.imgUrl?.let {
                when(it.isEmpty()) {
                    true -> null
                    false -> uriUtilsProvider.parseUri(it)
                }
            }
        return WikiTip(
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
