/*
 * Backs the pod planting screen by holding the pod layout, the selected pod id, the pod view type,
 * the plant categories and the search keyword as observable properties. Construction refreshes
 * both repositories and subscribes to their streams on the given scheduler. The UI reports pod and
 * plant clicks through the listener callbacks, which rewrite the pod list and selection. The
 * exposed observables combine this state for display, and savePlants writes the current pods back
 * for the appliance.
 */
package com.telvivel.welvirix.app.ui2019.appliances.podplanting

import analytics.AnalyticsDataProvider
import android.app.Application
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.DismissEvent
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantListViewItem
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodViewItem
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodUiState
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.areSamePlants
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.UriHelper
import org.greenrobot.eventbus.EventBus
import app.properties.BaseProperty
import app.properties.ValueProperty
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

@Injectable
open class PodPlantingViewModel(
    application: Application,
    private val eventBus: EventBus,
    private val resourceHelper: ResourceHelper,
    private val homeApplianceModel: ApplianceModel?,
    private val plantedPodsRepository: PlantPodsRepository,
    private val plantListRepository: PlantListSource,
    initialSelectedPodId: Int,
    private val scheduler: Scheduler = Schedulers.computation(),
    private val plantedPods: BaseProperty<List<PlantPodViewItem>> = ValueProperty(emptyList()),
    private val selectedPodId: BaseProperty<Int> = ValueProperty(initialSelectedPodId),
    private val uriUtilsProvider: UriHelper = UriHelper(),
) : BaseViewModel(application), PlantPodListener {

    val applianceTracking: AnalyticsDataProvider? = homeApplianceModel?.analyticsDataProvider
    private val podViewType = ValueProperty.create<PlantPodUiState>(PlantPodUiState.Idle)
    private val plantCategories = ValueProperty.create<List<PlantCategory>>(emptyList())
    private val searchKeyword = ValueProperty.create<String>("")

    /**
     * Every subscription here is held in bindings and both subscribes and delivers on the injected
     * scheduler.
     */
    init {
        refreshPlants()
        initPlantList()
        initViewType()
        startWithSavedPodsIfNotChanged()
    }

    private fun refreshPlants() {
        plantListRepository.refresh()
        // Without an appliance or identifier only the plant list is refreshed, and saved pods are
        // never requested.
        homeApplianceModel?.applianceInformation?.identifier?.let {
            plantedPodsRepository.refreshPods(it)
        }
    }

    private fun initPlantList() {
        bindings.subscribeBindingOn(plantListRepository.plantList, { list ->
            plantCategories.set(list)
        }, scheduler, scheduler)
    }

    private fun initViewType() {
        bindings.subscribeBindingOn(plantedPodsRepository.observePodsViewType(), { viewType ->
            podViewType.set(viewType)
        }, scheduler, scheduler)
    }

    private fun isSelectedPod(podId: Int) = this.selectedPodId.get() == podId

    // Selects the next empty pod after the currently selected one, wrapping around the list
    private fun selectNextPod() {
        val selected = selectedPodId.get()
        val pods = plantedPods.get()
        // If the selected id is not in the list, firstOrNull gives null and indexOf returns -1, so
        // the scan starts at index 0. With three pods and pod index 1 selected, indices 2, 0 and 1
        // are checked in that order. With no empty pod the selection stays as it is, and an empty
        // list skips the loop, so the modulo never divides by zero.
        val currentIndex = pods.indexOf(pods.firstOrNull { it.podId == selected })
        for (i in pods.indices) {
            val next = (currentIndex + i + 1) % pods.size
            if (pods[next].isEmptyItem()) {
                selectedPodId.set(pods[next].podId)
                return
            }
        }
    }

    private fun startWithSavedPodsIfNotChanged() {
        bindings.subscribeBindingOn(
            plantedPodsRepository.observePlantedPods().distinctUntilChanged(),
            {
                // Only the first non-empty saved list seeds the local pods. Any later distinct
                // emission while local pods exist posts a dismiss instead, and an empty saved list
                // before seeding does nothing.
                if (it.isNotEmpty() && plantedPods.get().isEmpty()) {
                    plantedPods.set(it)
                } else if (plantedPods.get().isNotEmpty()) {
                    eventBus.post(DismissEvent())
                }
            },
            scheduler,
            scheduler
        )
    }

    // Rebuilds the pod layout for the given view type, keeping the first matching plant in pod 0
    private fun applyPodViewType(viewType: PlantPodUiState, plants: List<PlantPodViewItem>) {
        val microgreenPlant = plants.firstOrNull { it.isMicrogreen }
        val fullPlant = plants.firstOrNull { !it.isMicrogreen }
        podViewType.set(viewType)
        // Loading with a microgreen gives two pods and Idle with a full plant gives three, both
        // selecting pod 1. Any other combination keeps the list and the selection unchanged.
        val nextItems = when {
            viewType == PlantPodUiState.Loading && microgreenPlant != null -> {
                val germinationCap = microgreenPlant.copy(podId = 0)
                val microgreenEmpty = PlantPodViewItem(podId = 1, isMicrogreen = true)
                listOf(germinationCap, microgreenEmpty).also { selectedPodId.set(1) }
            }
            viewType == PlantPodUiState.Idle && fullPlant != null -> {
                val germinationCap = fullPlant.copy(podId = 0)
                listOf(germinationCap, PlantPodViewItem(podId = 1), PlantPodViewItem(podId = 2)).also { selectedPodId.set(1) }
            }
            else -> plants
        }
        plantedPods.set(nextItems)
    }

    val searchHint: String? get() = resourceHelper.getString(R.string.dalnomex_search_bar_hint_label)

    fun getSuggestedPlantNames(): Observable<List<String>> {
        // Only Plant entries contribute names, and other list entry types are dropped.
        return plantListRepository.plantList.map { categories ->
            categories.flattenPlants()
                .filterIsInstance<PlantListViewType.Plant>()
                .map { item -> item.data.plantName }
        }
    }

    fun getSectionKey(): String {
        val appliance = homeApplianceModel
        // Callers get an empty key when there is no appliance.
        return if (appliance != null) {
            "Appliances.${appliance.applianceInformation.type()}.MyGarden.Planting"
        } else {
            ""
        }
    }

    fun plantedPods(): Observable<List<PlantPodViewItem>> {
        // isSelected is recomputed on every emission of either property, so the flag stored in
        // plantedPods is not what the UI shows.
        return Observable.combineLatest(plantedPods.observe(), selectedPodId.observe())
        { pods, selectedPodId ->
            pods.map { item ->
                item.copy(isSelected = selectedPodId == item.podId)
            }
        }
    }

    /**
     * This emits true whenever the edited pods differ from the last saved pods as judged by
     * areSamePlants, and it re-emits on changes to either side.
     */
    fun plantsChanged(): Observable<Boolean> {
        return Observable.combineLatest(
            plantedPods.observe(),
            plantedPodsRepository.observePlantedPods()
        ) { current, saved ->
            !current.areSamePlants(saved)
        }
    }

    fun plantsList(): Observable<List<PlantListViewType>> {
        return Observable.combineLatest(
            plantCategories.observe(),
            searchKeyword.observe().debounce(100L, TimeUnit.MILLISECONDS, scheduler)
        ) { categories, keyword ->
            categories
                .filterByKeyword(keyword)
                .flattenPlants()
        }
    }

    override fun onPodSelected(item: PlantPodViewItem) {
        selectedPodId.set(item.podId)
    }

    override fun onPodRemoved(item: PlantPodViewItem) {
        val newPlantedPods = plantedPods.get().map { cell ->
            if (cell.podId == item.podId) {
                // The emptied pod keeps the id, microgreen flag and selection flag of the passed
                // item, not of the stored cell.
                PlantPodViewItem(
                    podId = item.podId, isMicrogreen = item.isMicrogreen, isSelected = item.isSelected
                )
            } else {
                cell
            }
        }
        plantedPods.set(newPlantedPods)
    }

    override fun onPodUpdated(oldItem: PlantPodViewItem, newItem: PlantPodViewItem) {
        // This swaps two pods. For example, with oldItem at pod 0 holding A and newItem at pod 2
        // holding B, pod 0 gets B and pod 2 gets A. If both ids are equal, the first branch wins,
        // and selection moves to oldItem's pod either way.
        val newPlantedPods = plantedPods.get().map { cell ->
            when (cell.podId) {
                oldItem.podId -> newItem.copy(podId = oldItem.podId)
                newItem.podId -> oldItem.copy(podId = newItem.podId)
                else -> cell
            }
        }
        plantedPods.set(newPlantedPods)
        selectedPodId.set(oldItem.podId)
    }

    override fun onTipClicked(item: PlantListViewItem) {
        // This only becomes true if the selected id matches a pod in the list. Otherwise the tap
        // changes nothing.
        var isPlantAdded = false
        val newPlantedPods = plantedPods.get().map { pod ->
            if (isSelectedPod(pod.podId)) {
                isPlantAdded = true
                pod.copy(
                    plantId = item.plantId,
                    capId = "",
                    plantImageUri = if (item.plantImageUrl.isBlank()) null else uriUtilsProvider.parseUri(item.plantImageUrl),
                    plantName = item.plantName,
                    isMicrogreen = item.isMicrogreen
                )
            } else {
                pod
            }
        }
        // A microgreen maps to Loading and any other plant maps to Idle. A change of type rebuilds
        // the whole layout through applyPodViewType instead of advancing the selection.
        val newPodViewType = if (item.isMicrogreen) PlantPodUiState.Loading else PlantPodUiState.Idle
        if (isPlantAdded && podViewType.get() != newPodViewType) {
            applyPodViewType(newPodViewType, newPlantedPods)
        } else if (isPlantAdded) {
            // selectNextPod runs before the new list is stored, so it scans the previous list,
            // where the pod just filled is checked last.
            selectNextPod()
            plantedPods.set(newPlantedPods)
        }
    }

    fun observePodViewType(): Observable<PlantPodUiState> = podViewType.observe()

    fun savePlants() {
        // When the appliance or its identifier is missing, nothing is saved.
        homeApplianceModel?.applianceInformation?.identifier?.let { plantedPodsRepository.savePods(it, plantedPods.get()) }
    }

    fun setSearchKeyword(keyword: String) {
        // The keyword reaches plantsList after its 100 ms debounce.
        searchKeyword.set(keyword)
    }
}
