/*
 * Drives a dashboard tile for a grow appliance. The selected appliance id is mapped through the
 * model repo to an appliance model, and only SMART_GROW models start loading plant pods and a
 * water-level estimate. The results go into the shared properties podViewItems and estimatedData,
 * and dalnoMexId holds the current identifier. The derived streams (title, status text, water
 * level, pods, status) read from these properties or from selectedAppliance, and the model getter
 * merges them into one overview item whose click handlers post navigation events on the bus.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden

import android.graphics.drawable.Drawable
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import app.properties.BaseProperty
import app.properties.ValueProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.services.rest.data.DalnoMexEstimatedRestData
import com.telvivel.welvirix.app.services.unit_conversion.UnitConverter
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodUiState
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodViewItem
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import app.bindings.android.ViewEnabledBinder

/**
 * Dashboard tile for a DalnoMex appliance. It loads pods and water-level estimates for the
 * selected appliance and turns taps into navigation events on the event bus.
 */
class MyGardenDashTileVMImpl(selectedHaId: Observable<String?>,
									  private val resourceHelper: ResourceHelper,
									  private val eventBus: EventBus,
									  binder: ViewEnabledBinder,
									  private val dataHelper: MyGardenService,
									  private val valueFormatter: UnitConverter = UnitConverter(resourceHelper),
									  scheduler: Scheduler = Schedulers.computation(),
									  private val homeApplianceModelRepo: HomeApplianceModelRepo = AppBootstrapper.getInstance().homeApplianceModelRepo)
	: MyGardenVM {
	
	/**
	 * Written by the loader in init and read by waterLevel, statusText and estimatedGrowth; it
	 * holds no estimate until the first load pair arrives.
	 */
	private val estimatedData: BaseProperty<DalnoMexEstimatedRestData?> = ValueProperty()
	override val podViewItems: BaseProperty<List<PlantPodViewItem>> = ValueProperty(listOf())
	/**
	 * Set from the selected grow appliance's identifier in init; status and model wait on it.
	 */
	private val dalnoMexId: BaseProperty<String> = ValueProperty()

	/**
	 * switchMap drops the previous appliance's model stream when the id changes, and a null id is
	 * turned into a stream of a null model, so downstream maps see null rather than the old
	 * appliance.
	 */
	private val selectedAppliance: Observable<ApplianceModel?> = selectedHaId.switchMap {
		it?.let { homeApplianceModelRepo.observeApplianceModel(it) } ?: null.toObservable()
	}

	init {
		// Load pods and water level whenever a DalnoMex appliance is selected
		val filteredApplianceModelProperty = selectedAppliance
			.filter { it?.applianceInformation?.homeApplianceGroup == HomeApplianceGroup.SMART_GROW }
		val observable = filteredApplianceModelProperty
			.switchMap {
				if (it != null) {
					// The id is set before the loaders run because they read it back through
					// dalnoMexId.get(). Setting it also drives the model and status streams.
					dalnoMexId.set(it.applianceInformation.identifier)
					// combineLatest waits for both loaders to emit once, then re-emits the pair
					// whenever either one updates; switchMap cancels both when a different grow
					// appliance arrives.
					Observable.combineLatest(
						dataHelper.loadPlantPods(dalnoMexId.get()),
						dataHelper.fetchWaterLevel(dalnoMexId.get())
					) {
						t1, t2 ->
						t1 to t2
					}
				} else {
					Observable.empty()
				}
			}
		binder.subscribeBindingOn(observable, {
			(pods, data) ->
			podViewItems.set(pods)
			estimatedData.set(data)
		}, scheduler, scheduler)
	}

	override val model: Observable<MyGardenOverviewViewItemModel>
		get() {
			// This combines eight sources, so nothing is emitted until every one of them,
			// including dalnoMexId, has emitted.
			return Observable.combineLatest(
				title, statusText, waterLevel, icon, podViewTypes, plantPodItems, status,
				dalnoMexId.observe()) {
				title, label, waterLevel, icon, podViewType, pods, command, haId ->

				MyGardenOverviewViewItemModel(
					title = title,
					waterLevelLabel = label,
					waterLevelValue = waterLevel as Pair<Number, String>,
					waterLevelIcon = icon,
					podViewType = podViewType,
					pods = pods,
					myGardenViewClickCommand = command,
					podViewClickCommand = { podViewItem ->

						if (podViewItem.isEmptyItem()) {
							// Empty pod slots open the planting flow for that pod, and occupied
							// ones open the garden screen at that pod; both use the haId taken
							// from dalnoMexId when this item was built.
							eventBus.post(NavigateToDirectionEvent(
								NavGraphDirections.navigateToPodPlanting(podViewItem.podId, haId)))
						} else {
							eventBus.post(NavigateToDirectionEvent(
								NavGraphDirections.navigateToMyGarden(haId, podViewItem.podId)))
						}
					}
				)
			}
		}

	override val subtitle: Observable<String>
		get() {
			return Observable.just(
				resourceHelper.getString(R.string.dalnomex_my_garden_sectiontitle) ?: ""
			)
		}

	override val icon: Observable<Drawable>
		get() {
			return Observable.just(
				resourceHelper.getDrawableById(R.drawable.dalnomex_water_icon)
			)
		}

	override val plantPodItems: Observable<List<PlantPodViewItem>>
		get() {
			return podViewItems.observe()
				.map {
					// Each item is rebuilt from its pod id, plant id, image and name only, so no
					// other fields of the stored items are carried over.
					it.map {
						PlantPodViewItem(podId = it.podId,
										 plantId = it.plantId,
										 plantImageUri = it.plantImageUri,
										 plantName = it.plantName)
					}
				}
		}

	private val podViewTypes: Observable<PlantPodUiState>
		get() = dataHelper.getPodViewTypes()

	override val estimatedGrowth: BaseProperty<DalnoMexEstimatedRestData?>
		get() = estimatedData

	override val status: Observable<PresenceStateSource>
		get() = dalnoMexId.observe().map {
			identifier ->
			ObservableStateSource {
				eventBus.post(NavigateToDirectionEvent(
					NavGraphDirections.navigateToMyGarden(identifier)))
				Observable.empty<Unit>()
			}
		}

	override val isVisible: Observable<Boolean>
		get() {
			// Visibility follows the unfiltered selection, so a null model or another appliance
			// group yields false.
			return selectedAppliance
				.map { it?.applianceInformation?.homeApplianceGroup == HomeApplianceGroup.SMART_GROW }
				?: Observable.just(false)
		}

	override val title: Observable<String>
		get() = selectedAppliance.map { it?.applianceInformation?.name ?: "" } ?: Observable.just("")

	override val waterLevel: Observable<Pair<Number?, String>>
		get() = estimatedData.observe()
			.map {
				if (it != null) {
					// A missing percentage shows as 0 in the numeric part, while the label is
					// still formatted from the raw percentage.
					val number: Number = it.percentage ?: 0
					Pair(number, valueFormatter.formatPercent(it.percentage, true))
				} else {
					// With no estimate, the number is null and the label is empty.
					Pair(null, "")
				}
			}

	override val statusText: Observable<String>
		get() = Observable.combineLatest(estimatedData.observe(), podViewItems.observe()) {
			estimatedData, podViewItems ->
			val days = estimatedData?.days
			// The day count is shown only when an estimate with days exists and at least one pod
			// is loaded. For example, days 3.7 becomes 3, which both picks the plural form and
			// fills the format argument. In every other case the generic label is used.
			if (estimatedData != null && podViewItems != null && podViewItems.isNotEmpty() && days != null) {
				resourceHelper.getQuantityStringFormatted(
					R.plurals.dalnomex_my_garden_waterlevel_estimate, days.toInt(), days.toInt())
			} else {
				resolveWaterLevelLabel()
			}
		}

  /**
   * Falls back to an empty string when the resource lookup returns null.
   */
  private fun resolveWaterLevelLabel() = resourceHelper
  .getString(R.string.dalnomex_my_garden_waterlevel_label) ?: ""
}
