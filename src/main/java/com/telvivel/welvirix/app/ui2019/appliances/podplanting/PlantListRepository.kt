/*
 * Keeps the current plant categories in a ValueProperty and exposes them as an Rx Observable.
 * refresh sends a request through RestClient. Once that promise settles, whether it succeeded or
 * failed, the repository reads all plants from the local DAO, maps them to categories and
 * publishes the result. Until the first refresh completes, subscribers see an empty list.
 */
package com.telvivel.welvirix.app.ui2019.appliances.podplanting

import com.telvivel.welvirix.app.model.dao.DalnoMexPlantDao
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.services.rest.data.DalnoMexPlantsRestData
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.extensions.loadAllSafely
import org.jdeferred.Promise
import app.properties.ValueProperty
import rx.Observable

@Injectable
internal class PlantListRepository(
    private val restClient: RestClient,
    private val dalnoMexPlantDao: DalnoMexPlantDao,
    private val plantCategoryMapper: PlantCategoryMapper = PlantCategoryMapperImpl(),
) : PlantListSource {

    /**
     * Starts with an empty list, so the observable has a value before any load.
     */
    private val plantListLiveData = ValueProperty(listOf<PlantCategory>())
    override val plantList: Observable<List<PlantCategory>> = plantListLiveData.observe()

    override fun refresh() {
        // Reload from the local database whether or not the request succeeded
        restClient.getDalnoMexPlants().always { state, data, error ->
            onPlantsLoaded(state, data, error)
        }
    }

    private fun onPlantsLoaded(
        state: Promise.State,
        data: DalnoMexPlantsRestData?,
        error: Error?,
    ) {
        // The list always comes from the DAO, not the response, so a failed request still
        // republishes whatever is stored.
        val plants = dalnoMexPlantDao.loadAllSafely()
        val plantCategories = plantCategoryMapper.mapToCategories(plants)
        plantListLiveData.set(plantCategories)
    }
}
