/*
 * Builds the quick action list for the selected appliance as an Rx stream. Each new selected id
 * switches to that appliance's model, then to its pairing state. For a paired appliance, the
 * group-filtered actions and the actions built from red label keys are merged. The merged list is
 * then reduced to the models whose items are currently visible. The result goes through an
 * observable cache guarded by a shared subscriber counter, and visibility of the section is
 * derived from whether that list is empty.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.homeappliance.usecases.RedLabelsUseCase
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.sorting.QuickActionsSortingManager
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemModel
import com.telvivel.welvirix.core.homeappliance.maptodomain.toDomainHomeApplianceGroup
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import rx.Observable
import java.util.concurrent.atomic.AtomicInteger

class ApplianceQuickActionVM(
    selectedHaId: Observable<String>,
    private val quickActionItemVMFactory: QuickActionRepository,
    private val getToggleQuickActionKeysUC: RedLabelsUseCase,
    private val quickActionsSortingManager: QuickActionsSortingManager? = null,
    private val homeApplianceModelRepo: HomeApplianceModelRepo = AppBootstrapper.getInstance().homeApplianceModelRepo,
) : QuickActionSectionVM {

    private val observableCache = ObservableCache()
    /**
     * Counts live subscriptions to items across every access of the getter, since each access
     * wraps the cached stream with its own subscribe and unsubscribe hooks that share this
     * counter.
     */
    private val pendingRequests = AtomicInteger(0)
    /**
     * switchMap drops the previous appliance's model stream whenever a new id arrives, so only the
     * latest selection is observed.
     */
    private val selectedHomeApplianceModel: Observable<ApplianceModel?> =
        selectedHaId.switchMap { haId ->
            haId?.let { homeApplianceModelRepo.observeApplianceModel(it) }
                ?: Observable.just(null)
        }

    private fun isDalnoMex(applianceType: HomeApplianceGroup) = applianceType == HomeApplianceGroup.SMART_GROW

    /**
     * A null model or an appliance that is not paired yields one empty list.
     */
    private fun createQuickActions(homeApplianceModel: ApplianceModel?): Observable<List<QuickActionItemModel>> = if (
        homeApplianceModel == null
    ) {
        Observable.just(emptyList())
    } else {
        // When the model has no pairing stream the chain falls back to one empty list at the end.
        val haId = homeApplianceModel.applianceInformation.identifier
        (homeApplianceModel.applianceModel.observeIsPaired().distinctUntilChanged())
            ?.switchMap { isPaired ->
                if (!isPaired) {
                    Observable.just(emptyList())
                } else {
                    // The filtered list is computed again on each pairing emission that turns
                    // true.
                    val quickActionVMs =
                        quickActionItemVMFactory.getQuickActionsForAppliance(homeApplianceModel).filter {
                            it.isVisibleFor(homeApplianceModel.applianceInformation.homeApplianceGroup.toDomainHomeApplianceGroup())
                        }
                    // Each emission of keys rebuilds the combined list. For example, two filtered
                    // actions plus one keyed action give three VMs in that order.
                    getToggleQuickActions(haId).map { actions -> quickActionVMs + actions }
                }
            }?.switchMap { quickActionVMs ->
                if (quickActionVMs.isEmpty()) {
                    Observable.just(emptyList())
                } else {
                    // combineLatest waits until every item stream has emitted once, then keeps the
                    // VM order. Hidden items emit null, so with three VMs where the second is
                    // hidden the result holds the first and third models.
                    Observable.combineLatest(
                        quickActionVMs.map { vm ->
                            vm.visible().distinctUntilChanged().switchMap { visible ->
                                if (visible) vm.quickActionModel() else Observable.just(null)
                            }
                        },
                    ) { listOfQuickActionsItems ->
                        listOfQuickActionsItems.mapNotNull {
                            it as QuickActionItemModel?
                        }
                    }.doOnUnsubscribe {
                        quickActionVMs.forEach { it.performAction() }
                    }
                }
            } ?: Observable.just(emptyList())
    }

    /**
     * A null id gives one empty list and never queries the red labels use case.
     */
    private fun getToggleQuickActions(haId: String?): Observable<List<DashQuickActionItemVM>> = if (haId == null) {
        Observable.just(emptyList())
    } else {
        getToggleQuickActionKeysUC.getRedLabels(
            haId = haId,
        ).map { keys ->
            quickActionItemVMFactory.getQuickActionsForKeys(
                haId = haId,
                keys = keys,
            )
        }
    }

    override val title: StringAppValue get() = StringAppValueRes(R.string.appliance_quickaction_section_title)

    // The cache is cleared once the last subscriber has unsubscribed.
    override val items: Observable<List<QuickActionItemModel>> get() = observableCache.cache("AppliancesQuickActionsVM.quickActions") {
        // Only DalnoMex appliances are sorted, and only when a sorting manager was given.
        selectedHomeApplianceModel.switchMap { applianceModel ->
            val quickActions = if (applianceModel != null && isDalnoMex(applianceModel.applianceInformation.homeApplianceGroup)) {
                // A missing sorting manager, or a null result from it, falls through to the
                // unsorted stream below.
                quickActionsSortingManager?.getSortedQuickActions(
                    quickActions = createQuickActions(applianceModel),
                    haId = applianceModel.applianceInformation.identifier,
                )
            } else {
                null
            } ?: createQuickActions(applianceModel)
            quickActions
        }
    }.doOnSubscribe { pendingRequests.incrementAndGet() }
        .doOnUnsubscribe { if (pendingRequests.decrementAndGet() == 0) observableCache.unsubscribeAll() }
        .doOnError { }

    /**
     * False whenever the list is empty, which includes no selection and an unpaired appliance.
     */
    override fun visible(): Observable<Boolean> = items.map { it.isNotEmpty() }
}
