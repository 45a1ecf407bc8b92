package app.dalnomex

import app.wiki.model.WikiPlant
import com.telvivel.welvirix.app.model.dao.DalnoMexWikiPlant
import com.telvivel.welvirix.app.services.mapping.ModelMapper
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.providers.UriProvider

/**
 * Builds a wiki plant from a stored row, with nutrients and tips converted by their own mappers.
 */
@Injectable
open class DalnoMexWikiMapper(
    private val uriUtilsProvider: UriProvider,
    private val dalnoMexWikiNutrientMapper: NutrientMapper,
    private val dalnoMexWikiTipMapper: DalnoMexWikiTipMapper
) : ModelMapper<DalnoMexWikiPlant, WikiPlant> {

    override fun map(model: DalnoMexWikiPlant): WikiPlant {
        val imageUri = uriUtilsProvider.parseUri(model.imageUrl)
        // Nutrients and tips keep the order of the stored lists.
        val nutrients = model.dalnoMexWikiNutrientList.map { nutrient -> dalnoMexWikiNutrientMapper.map(nutrient) }
        val tips = model.dalnoMexWikiTipList.map { tip -> dalnoMexWikiTipMapper.map(tip) }
        // Arguments are positional, so shortDescription must stay last to match WikiPlant's
        // parameter order.
        return WikiPlant(
            model.primaryKey,
            model.name,
            model.latinName,
            model.description,
            imageUri,
            nutrients,
            tips,
            model.shortDescription
        )
    }
}
