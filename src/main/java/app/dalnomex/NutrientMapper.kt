package app.dalnomex

import app.wiki.model.DDalnoMexWikiNutrient
import com.telvivel.welvirix.app.model.dao.DalnoMexWikiNutrient
import com.telvivel.welvirix.app.services.mapping.ModelMapper
import com.telvivel.welvirix.app.utils.Injectable

/**
 * Maps a stored nutrient row to the wiki model, carrying over only its key, name and summary.
 */
@Injectable
open class NutrientMapper: ModelMapper<DalnoMexWikiNutrient, DDalnoMexWikiNutrient> {

    override fun map(model: DalnoMexWikiNutrient): DDalnoMexWikiNutrient {
        // The stored row holds the nutrient's name in summary and its colour in name.
        return DDalnoMexWikiNutrient(model.primaryKey, model.summary, model.name)
    }
}
