/*
 * Builds DalnoMexPlantTip objects from two stored tip models. Numeric fields are converted with
 * toInt, and one string field is turned into a URI through the injected UriHelper. The class and
 * both methods are open, so they can be overridden.
 */
package tips

import app.tips.DalnoMexPlantTip
import com.telvivel.welvirix.app.model.dao.DalnoMexPlantActualTip
import com.telvivel.welvirix.app.model.dao.DalnoMexPlantUpcomingTip
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.providers.UriHelper as UriProvider

@RuntimeAnnotation
open class TipMapper(private val uriUtilsProvider: UriProvider) {

    open fun toTipFromModel(model: DalnoMexPlantActualTip): DalnoMexPlantTip = DalnoMexPlantTip(
        model.title, model.content, model.imageUrl, model.sortOrder.toInt(), model.priority.toInt(), model.category, model.language,
        uriUtilsProvider.parseUri(model.source)
    )

    /**
     * Arguments are positional and in a different order than in toTipFromModel. Here the parsed
     * URI comes from imageUrl instead of source.
     */
    open fun toTipFromEntity(model: DalnoMexPlantUpcomingTip): DalnoMexPlantTip = DalnoMexPlantTip(
        model.category, model.locale, model.title, model.position.toInt(), model.priority.toInt(), model.summary, model.description,
        uriUtilsProvider.parseUri(model.imageUrl)
    )
}
