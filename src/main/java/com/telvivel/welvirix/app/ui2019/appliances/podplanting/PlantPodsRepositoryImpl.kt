/*
 * Holds the most recently reloaded pod list and pod UI state in two ValueProperty holders and
 * exposes them as Rx observables. savePods and refreshPods call the REST client and, from its
 * callbacks, rebuild both values from the local pod table through reloadPlantedPods. That reload
 * maps rows with PlantPodMapper, picks Loading or Idle from the first pod, and pads the list to
 * that state's slot count before publishing it.
 */
package com.telvivel.welvirix.app.ui2019.appliances.podplanting

import app.properties.ValueProperty
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.DalnoMexPlantPod
import com.telvivel.welvirix.app.model.dao.DalnoMexPlantPodDao
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.services.rest.data.SaveDalnoMexPlantPodDto
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodUiState
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodViewItem
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.areSamePlants
import com.telvivel.welvirix.app.utils.Injectable
import rx.Observable

@Injectable
class PlantPodsRepositoryImpl(
    private val dao: DaoManager,
    private val restClient: RestClient,
    private val podsMapper: PlantPodMapper = PlantPodMapperImpl(),
) : PlantPodsRepository {

    /**
     * This is a var because setObservedViewType can replace it; until then it streams
     * mutablePodsViewType.
     */
    private var podsViewTypeObservable: Observable<PlantPodUiState>
    private val mutablePlantedPods = ValueProperty(emptyList<PlantPodViewItem>())
    private val mutablePodsViewType = ValueProperty<PlantPodUiState>(PlantPodUiState.Idle)
    private val plantedPodsObservable: Observable<List<PlantPodViewItem>>

    /**
     * Both observables are created once here, so every caller of the observe methods gets the same
     * instances.
     */
    init {
        podsViewTypeObservable = mutablePodsViewType.observe()
        plantedPodsObservable = mutablePlantedPods.observe()
    }

    override fun observePlantedPods(): Observable<List<PlantPodViewItem>> =
        plantedPodsObservable

    override fun savePods(
        homeApplianceId: String,
        pods: List<PlantPodViewItem>
    ) {
        // Nothing is sent when areSamePlants reports that the pods match the list currently
        // published.
        if (pods.areSamePlants(mutablePlantedPods.get())) return
        // Each DTO's podId is the pod's list position, not its own podId. The empty-plantId filter
        // runs after indexing, so [A, empty, C] sends podIds 0 and 2. An empty capId is sent as
        // null.
        restClient.saveDalnoMexPlantPods(
            homeApplianceId,
            pods.mapIndexed { index, plantPod ->
                SaveDalnoMexPlantPodDto(
                    podId = index,
                    plantId = plantPod.plantId,
                    capId = plantPod.capId.ifEmpty { null }
                )
            }.filter { it.plantId.isNotEmpty() })
            .done {
                // The reload is attached with done here, while refreshPods uses always.
                reloadPlantedPods(homeApplianceId)
            }
    }

    override fun refreshPods(homeApplianceId: String) {
        // Because of always, the reload runs whatever the request outcome, so observers get the
        // stored pods even when the fetch fails.
        restClient.getDalnoMexPlantPods(homeApplianceId)
            .always { _, _, _ ->
                reloadPlantedPods(homeApplianceId)
            }
    }

    override fun observePodsViewType(): Observable<PlantPodUiState> =
        podsViewTypeObservable

    private fun reloadPlantedPods(homeApplianceId: String) {
        // Rows are sorted by podId first, so the pod with the lowest podId decides the state.
        val plantPodItems = podsMapper.toPlantPodViews(queryPodsByAppliance(homeApplianceId))
            .sortedWith(DaysPlantedComparator())
        // Loading is chosen only when that first pod has isMicrogreen set; an empty result gives
        // Idle.
        val viewType = if (plantPodItems.isNotEmpty() && plantPodItems.first().isMicrogreen) {
            PlantPodUiState.Loading
        } else {
            PlantPodUiState.Idle
        }
        val items = podsMapper.filterByPodViewType(plantPodItems, viewType)
        // The view type is set first, matching the slot count the list was just padded to.
        mutablePodsViewType.set(viewType)
        mutablePlantedPods.set(items)
    }

    /**
     * Reads every stored pod row whose haId equals the appliance id.
     */
    private fun queryPodsByAppliance(applianceId: String): List<DalnoMexPlantPod> =
        dao.daoSession.dalnoMexPlantPodDao.queryBuilder()
            .where(DalnoMexPlantPodDao.Properties.haId.eq(applianceId))
            .list()


    /**
     * Replaces the stream returned by later observePodsViewType calls. Values set in
     * mutablePodsViewType no longer reach it, and subscribers already holding the old stream keep
     * it.
     */
    fun setObservedViewType(intervalObservable: Observable<PlantPodUiState>) {
        podsViewTypeObservable = intervalObservable
    }

    /**
     * Orders pod items by ascending podId.
     */
    class DaysPlantedComparator : Comparator<PlantPodViewItem> {
        override fun compare(o1: PlantPodViewItem, o2: PlantPodViewItem): Int {
            return compareValues(o1.podId, o2.podId)
        }
    }
}
