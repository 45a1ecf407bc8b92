package tips

import app.tips.DalnoMexPlantTip
import com.telvivel.welvirix.app.model.dao.TipEntity
import com.telvivel.welvirix.app.model.dao.TipModel
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.providers.UriHelper as UriProvider

@RuntimeAnnotation
open class TipMapper(private val uriUtilsProvider: UriProvider) {

    /**
     * fireDay and fireEndDay are narrowed with toInt(); keep the argument order in step with
     * toTipFromEntity.
     */
    open fun toTipFromModel(model: TipModel): DalnoMexPlantTip = DalnoMexPlantTip(
        model.tipId, model.title, model.description, model.fireDay.toInt(), model.fireEndDay.toInt(), model.tipIcon, model.type,
        uriUtilsProvider.parseUri(model.imgUrl)
    )

    /**
     * Same mapping as toTipFromModel, applied to the persisted entity.
     */
    open fun toTipFromEntity(model: TipEntity): DalnoMexPlantTip = DalnoMexPlantTip(
        model.tipId, model.title, model.description, model.fireDay.toInt(), model.fireEndDay.toInt(), model.tipIcon, model.type,
        uriUtilsProvider.parseUri(model.imgUrl)
    )
}
