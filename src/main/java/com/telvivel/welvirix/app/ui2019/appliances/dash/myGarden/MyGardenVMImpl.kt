/*
 * Serves a plant-garden screen for one appliance, turning planted pods, notifications, the
 * selected pod and a chosen day into Rx streams for the UI. The init block copies repository pods
 * into plantPodsSubject and notifications into localNotificationVM on the given scheduler.
 * setSelectedPlantPod picks a pod from that latest list and stores it in selectedPlantPodSubject,
 * which drives the view state, day range and tip streams. Clicks and commands push NavDirections
 * onto navigationSubject, which observeNavigation exposes. setSelectedPlantPod does nothing until
 * the repository has emitted a list, and observeViewState emits nothing until setCurrentDay has
 * been called and a non-empty pod is selected.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden

import com.telvivel.welvirix.app.NavGraphDirections
import analytics.AnalyticsDataProvider
import android.app.Application
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.annotation.VisibleForTesting
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceAliasUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsDemoApplianceUC
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.overview.PlantDetailsOverviewViewState
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.tipsList.TipListItemVMImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.ApplianceImageProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.notifications.NotificationsSource
import com.telvivel.welvirix.app.ui2019.appliances.podplanting.PlantPodsRepository
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.widgets.notifications.NotificationRecyclerViewVM
import com.telvivel.welvirix.app.ui2019.widgets.notifications.NotificationRecyclerViewVMImpl
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodViewItem
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.mapper.toListItem
import app.notifications.alerts.NotificationItemModel
import app.properties.ReadableProperty
import app.properties.ValueProperty
import app.properties.WritableProperty
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import app.tips.DalnoMexPlantTip
import app.tips2.TipsListModel

/**
 * Every use-case lookup is keyed by haId; localNotificationVM and scheduler fall back to a
 * NotificationRecyclerViewVMImpl and the computation scheduler unless they are passed in.
 */
@Injectable
class MyGardenVMImpl(
    application: Application,
    private val haId: String,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val getApplianceTypeUC: GetApplianceTypeUseCase,
    private val isDemoApplianceUC: IsDemoApplianceUC,
    private val getApplianceAliasUC: GetApplianceAliasUC,
    private val imageProvider: ApplianceImageProvider?,
    notificationProvider: NotificationsSource,
    private val resourceHelper: ResourceHelper,
    actionManager: NotificationActionRouter,
    plantPodsRepository: PlantPodsRepository,
    private val trackAnalyticsActionUC: TrackActionUC,
	private val localNotificationVM: NotificationRecyclerViewVM = NotificationRecyclerViewVMImpl(resourceHelper, actionManager, trackAnalyticsActionUC),
	scheduler: Scheduler = Schedulers.computation(),
) : BaseViewModel(application), MyGardenViewModel {

    /**
     * Holds the tip items set by updateTipsForPod and builds the model that createTipsListModel
     * reads.
     */
    val tipListItemVM = TipListItemVMImpl()

    /**
     * A BehaviorSubject, so late subscribers get the latest list and setSelectedPlantPod can read
     * its current value synchronously.
     */
    private val plantPodsSubject = BehaviorSubject.create<List<PlantPodViewItem>>()
    /**
     * Stays empty until setCurrentDay runs, which holds back observeViewState's combineLatest.
     */
    private val daySubject = BehaviorSubject.create<Int>()
    /**
     * A PublishSubject, so navigation events fired while nobody is subscribed are not replayed
     * later.
     */
    private val navigationSubject = PublishSubject.create<NavDirections>()
    /**
     * Typed as read-only here; setSelectedPlantPod casts it to WritableProperty to store a
     * selection.
     */
    private val selectedPlantPodSubject: ReadableProperty<PlantPodViewItem> = ValueProperty()

    private fun createTipsListModel(): Observable<TipsListModel?> {
        // A model without tips is emitted as null
        return tipListItemVM.createTipsListModel().map { model -> model.takeIf { it.tipItemsModel.isNotEmpty() } }
    }

    /**
     * Drops null and empty selections, so the streams built on it stay silent instead of emitting
     * while an empty pod is selected.
     */
    private fun selectedNotEmptyPod(): Observable<PlantPodViewItem> {
        return selectedPlantPod().filter(::isNotEmptyPod).map { pod ->
            requireNotNull(pod)
        }
    }

    private fun isNotEmptyPod(pod: PlantPodViewItem?): Boolean {
        return pod != null && !pod.isEmptyItem()
    }

    /**
     * Cached under a unique key so observeShadowVisible, observeEnabled and observeLoading share one
     * stream instead of each building its own.
     */
    private val isSelectedNotEmptyPlantPod: Observable<Boolean>
        get() = observableCache.cache("MyGardenVMImpl.isSelectedNotEmptyPlantPod") {
            // Emits true only for a non-null pod that is not an empty item.
            selectedPlantPod().map(::isNotEmptyPod)
        }

    override fun observeShadowVisible(): Observable<Boolean> =
        isSelectedNotEmptyPlantPod

    override fun observeEnabled(): Observable<Boolean> =
        isSelectedNotEmptyPlantPod

    override fun observeLoading(): Observable<Boolean> =
        isSelectedNotEmptyPlantPod

    override fun observeLoadingMore(): Observable<Boolean> =
        localNotificationVM.visible()

    @VisibleForTesting
    fun tipClickAction(podId: String, tipId: String): () -> Unit {
        return {
            navigationSubject.onNext(MyGardenFragmentDirections.navigateToTipDetails(tipId, cameFromMyGarden = true, cameFromPlantDetails = false, podId = podId))
        }
    }

    override val imageUri: Observable<Uri> get() {
        // With no imageProvider this emits a single null Uri, so subscribers must accept null.
        return (imageProvider?.getApplianceImage() ?: Observable.just<Uri>(null)) as Observable<Uri>
    }

	init {
		// Each binding subscribes and observes on the same scheduler; distinctUntilChanged keeps
		// equal repeated emissions from reaching the subjects.
		bindings.subscribeBindingOn(notificationProvider.observeNotifications().distinctUntilChanged(), localNotificationVM::setNotifications, scheduler, scheduler)
		bindings.subscribeBindingOn(plantPodsRepository.observePlantedPods().distinctUntilChanged(), { plantPodsSubject.onNext(it) }, scheduler, scheduler)
	}

    override fun setCurrentDay(day: Int) {
        daySubject.onNext(day)
    }

    override fun observeViewState(): Observable<PlantDetailsOverviewViewState> {
        // Re-emits whenever either the selected pod or the day changes, so a new day repaints the
        // image without a new selection.
        return Observable.combineLatest(selectedNotEmptyPod(), daySubject.asObservable()) { pod, day ->
            val growingDetails = requireNotNull(pod.plantGrowingDetails)
            // Latest growth phase that has already started on the given day
            val currentPhase =
                growingDetails.plantPhasesImages.findLast { phase -> day >= phase.startDay }
            // With phases starting on days 0, 7 and 14, day 10 picks the day-7 image, and a day
            // before every start day leaves plantImageUri null. The days-planted text adds 1, so
            // daysPlanted 0 reads as 1. A negative daysUntilHarvest is clamped to 0 and used as
            // both the plural quantity and the format argument.
            PlantDetailsOverviewViewState(
                daysPlantedText = resourceHelper.getFormattedString(
                    R.string.dalnomex_my_garden_plant_details_days_planted,
                    growingDetails.daysPlanted + 1
                ),
                daysUntilHarvestText = resourceHelper.getQuantityStringFormatted(
                    R.plurals.dalnomex_my_garden_plant_details_days_until_harvest,
                    if (growingDetails.daysUntilHarvest >= 0) growingDetails.daysUntilHarvest else 0,
                    if (growingDetails.daysUntilHarvest >= 0) growingDetails.daysUntilHarvest else 0
                ),
                plantImageUri = currentPhase?.uri
            )
        }
    }

    /**
     * The pod's lifeSpan sets the top of the day range; it is re-read on each new non-empty
     * selection.
     */
    override fun observeMaxDay(): Observable<Int> =
        selectedNotEmptyPod().map { pod -> requireNotNull(pod.plantGrowingDetails).lifeSpan }

    override fun observeItems(preselectedIndex: Int): Observable<Pair<List<PlantPodViewItem>, Int>> {
        // Selected pod's id, else the preselected index, else the first non-empty pod's id (-1 if none)
        return Observable.combineLatest(plantPodsSubject.asObservable().distinctUntilChanged(), selectedPlantPod()) { list, selectedPlantPod ->
            list to if (selectedPlantPod?.podId != null) selectedPlantPod.podId else {
                if (list.isNotEmpty()) {
                    // For example, with no selection, preselectedIndex -1 and pods [empty, pod
                    // with podId 5], the second value is 5; an empty list yields -1 whatever
                    // preselectedIndex is.
                    if (preselectedIndex == -1) list.find { isNotEmptyPod(it) }?.podId ?: -1 else preselectedIndex
                } else {
                    -1
                }
            }
        }
    }

    /**
     * Evaluated when read, from whatever brandLogo the imageProvider returns at that moment.
     */
    override val isBrandLogoVisible: Observable<Boolean>
        get() = Observable.just(null != brandLogo)

    override fun observeNotificationGroups(): Observable<List<NotificationItemModel>> =
        localNotificationVM.getNotifications()

    /**
     * Emits the raw daysPlanted, one less than the number shown in daysPlantedText.
     */
    override fun observeCurrentDay(): Observable<Int> =
        selectedNotEmptyPod().map { pod -> requireNotNull(pod.plantGrowingDetails).daysPlanted }

    fun getTrackingDataProvider() = object : AnalyticsDataProvider {
        override fun toAnalyticsMap(): Map<String, Any> {
            // Looked up anew on every call, so each tracked action carries the current context
            // data.
            return getApplianceTrackingContextDataUC.getTrackingData(haId)
        }
    }

    /**
     * A missing list or an out-of-range index is ignored without error. Any in-range pod becomes
     * the selection, even an empty one. An empty pod chosen by the user (not preselected) also
     * sends navigation to pod planting for that index.
     */
    override fun setSelectedPlantPod(index: Int, isPreselected : Boolean) {
        val actualList = plantPodsSubject.value ?: return
        if (index < 0 || index >= actualList.size) return
        val pod: PlantPodViewItem = actualList[index]
        (selectedPlantPodSubject as WritableProperty<PlantPodViewItem>).set(actualList[index])

        if (pod.isEmptyItem() && !isPreselected)
            itemSelectedAction.invoke(index)
    }

    override val bigTitle: Observable<String> get() {
        return getApplianceAliasUC.observeAlias(haId)
    }

    override fun observeNavigation(): Observable<NavDirections> {
        return navigationSubject.asObservable()
    }

    override val isDemoBadgeVisible: Boolean get() {
        return isDemoApplianceUC.isDemoAppliance(haId) ?: false
    }

    override fun observeMessages(): Observable<TipsListModel?> {
        // switchMap drops the previous pod's tip stream when the selection changes; the pod's tips
        // are set on tipListItemVM before its model stream is returned.
        return selectedPlantPodSubject.observe().distinctUntilChanged().switchMap { selectedPlantPod ->
            if (selectedPlantPod != null && !selectedPlantPod.actualTips.isNullOrEmpty()) {
                updateTipsForPod(selectedPlantPod.podId.toString(), selectedPlantPod.actualTips)
                createTipsListModel()
            } else {
                // A pod with no tips yields a single null, the same value used for a model without
                // tip items.
                Observable.just<TipsListModel?>(null)
            }
        }
    }

    override fun getBackCommand(): () -> Unit {
        return {
            // Reads the selection when the command runs, not when it was created; empty or missing
            // pods cause neither tracking nor navigation.
            val curPod = selectedPlantPodSubject.get()
            if (curPod != null && !curPod.isEmptyItem()) {
                trackAnalyticsActionUC.execute("Tap.Button.PlantDetails", getTrackingDataProvider().toAnalyticsMap())
                navigationSubject.onNext(MyGardenFragmentDirections.navigateToPlantDetails(haId, curPod.plantId))
            }
        }
    }

    /**
     * True while the notification list is collapsed.
     */
    override fun observeHasHiddenNotifications(): Observable<Boolean> =
        localNotificationVM.isExpanded().map { !it }

    /**
     * Yields "Appliances.<type>.MyGarden", or an empty string when no appliance type is found for
     * haId.
     */
    fun getAnalyticsPagePath(): String = getApplianceTypeUC.getApplianceType(haId)?.let {"Appliances.${it}.MyGarden"} ?: ""

    override fun observeEditEnabled(): Observable<Boolean> {
        // Re-evaluated for every pod list: true while at least one pod is non-empty.
        return plantPodsSubject.asObservable().map { it.any(::isNotEmptyPod) }
    }

    /**
     * The getter builds a new lambda on each read; the Int it takes is the pod's position in the
     * list, passed on as the planting index.
     */
    override val itemSelectedAction: (Int) -> Unit get() {
        return { index: Int ->
            navigationSubject.onNext(NavGraphDirections.navigateToPodPlanting(index, haId))
        }
    }

    override val brandLogo: Drawable? get() = imageProvider?.getBrandDrawable()

    override fun observeSelectedPod(): Observable<PlantPodViewItem?> =
        selectedPlantPod()

    private fun selectedPlantPod(): Observable<PlantPodViewItem?> =
        observableCache.cache("MyGardenVMImpl.selectedPlantPod") {
            // Cached so every caller shares one stream, and a selection equal to the previous one
            // is not re-emitted.
            selectedPlantPodSubject.observe().distinctUntilChanged()
        }

    private fun updateTipsForPod(podId: String, actualTipsList: List<DalnoMexPlantTip>) {

        // Each tip's click closure is bound to this podId, so tip details open for the pod whose
        // tips were listed.
        val tips = actualTipsList.map { it.toListItem(tipClickAction(podId, it.tipId)) }

        tipListItemVM.setTipItems(tips)
    }
}
