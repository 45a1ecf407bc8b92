/*
 * Converts a stored plant row into its display model. The origin field is parsed into the image
 * URI, and each nutrient and link entry is converted by the injected nutrient and tip mappers.
 */
package app.dalnomex

import app.wiki.model.DDalnoMexWikiPlant
import com.telvivel.welvirix.app.model.dao.DalnoMexWikiPlant
import com.telvivel.welvirix.app.services.mapping.ModelMapper
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.providers.UriHelper

@Injectable
open class DalnoMexWikiMapper(
    private val uriUtilsProvider: UriHelper,
    private val dalnoMexWikiNutrientMapper: NutrientMapper,
    private val dalnoMexWikiTipMapper: DalnoMexWikiTipMapper
) : ModelMapper<DalnoMexWikiPlant, DDalnoMexWikiPlant> {

    override fun map(model: DalnoMexWikiPlant): DDalnoMexWikiPlant {
        // origin is parsed without a null or empty check, unlike the tip mapper's source.
        val imageUri = uriUtilsProvider.parseUri(model.origin)
        val nutrients = model.nutrients.map { nutrient -> dalnoMexWikiNutrientMapper.map(nutrient) }
        // Links become tips, and map keeps their list order.
        val tips = model.links.map { tip -> dalnoMexWikiTipMapper.map(tip) }
        // Arguments are positional, so shortDescription must stay last to match DDalnoMexWikiPlant's
        // parameter order.
        return DDalnoMexWikiPlant(
            model.primaryKey,
            model.scientificName,
            model.commonName,
            model.family,
            imageUri,
            nutrients,
            tips,
            model.description
        )
    }
}
