package app.dalnomex

import app.wiki.model.WikiNutrient
import com.telvivel.welvirix.app.model.dao.DalnoMexWikiNutrient
import com.telvivel.welvirix.app.services.mapping.ModelMapper
import com.telvivel.welvirix.app.utils.Injectable

/**
 * Maps a stored nutrient row to the wiki model, carrying over only its key, name and summary.
 */
@Injectable
open class NutrientMapper: ModelMapper<DalnoMexWikiNutrient, WikiNutrient> {

    override fun map(model: DalnoMexWikiNutrient): WikiNutrient {
        return WikiNutrient(model.primaryKey, model.name, model.summary)
    }
}
