/*
 * Turns repository streams and a REST status query into Rx observables. Loading pods first asks
 * the repository to refresh for the given appliance id, then returns its planted-pod stream. Water
 * level gets a new value property on each call; that property's stream is returned at once and
 * filled later by the request callbacks.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden

import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.services.rest.data.DalnoMexEstimatedRestData
import com.telvivel.welvirix.app.ui2019.appliances.podplanting.PlantPodsRepository
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodUiState
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodViewItem
import com.telvivel.welvirix.app.utils.RuntimeAnnotation

import app.properties.ValueProperty

import rx.Observable

@RuntimeAnnotation
class MyGardenService(private val restClient: RestClient, private val plantedPodsRepository: PlantPodsRepository) {
    fun loadPlantPods(haId: String): Observable<List<PlantPodViewItem>> {
        plantedPodsRepository.refreshPods(haId)
        return plantedPodsRepository.observePlantedPods()
    }

    fun getPodViewTypes(): Observable<PlantPodUiState> {
        return plantedPodsRepository.observePodsViewType()
    }

    /**
     * Each call sends its own request with the fixed water-level key and owns a separate property,
     * so observers of one call never see another call's result.
     */
    fun fetchWaterLevel(haId: String): Observable<DalnoMexEstimatedRestData> {
        val waterLevelData = ValueProperty.create<DalnoMexEstimatedRestData>()

        restClient.getDalnoMexEstimate(haId, "ConsumerProducts.Common.Status.WaterLevel").done { result ->
            onWaterLevelLoaded(waterLevelData, result)
        }.fail { e ->
            onWaterLevelFailed(waterLevelData, e)
        }

        return waterLevelData.observe()
    }

    private fun onWaterLevelLoaded(waterLevelData: ValueProperty<DalnoMexEstimatedRestData>, result: DalnoMexEstimatedRestData) {
        waterLevelData.set(result)
    }

    /**
     * A failed request publishes null instead of an error, so subscribers must treat null as
     * having no water level.
     */
    private fun onWaterLevelFailed(waterLevelData: ValueProperty<DalnoMexEstimatedRestData>, e: Error) {
        waterLevelData.set(null)
    }
}
