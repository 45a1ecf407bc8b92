/*
 * Builds the appliance dashboard's screen state as RxJava observables around one selected
 * appliance id and a sorted list of appliance ids. Tile view models either come from Koin with the
 * selected-id stream as a parameter or are built directly and share this view model's bindings.
 * getRecyclerItems combines one stream per tile into an ordered list and appends navigation
 * entries and teasers. Most tile streams start with null so the list can appear before every tile
 * has emitted. The init block mirrors the selection into navigation and re-selects when the sorted
 * list changes; saveLastSelectedAppliance stores the selection, which is read back when a new
 * instance starts without an explicit id.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import aliases.AliasFormatter
import android.app.Application
import android.view.View
import androidx.lifecycle.viewModelScope
import language.LanguageSource
import language.LanguageMigrator
import app.homeappliance.HaFlagSource
import app.homeappliance.HomeApplianceGroupSource
import app.otherasset.OtherAsset
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.event_bus.StartPairingEvent
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ApplianceLabelUseCase
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.ApplianceExistsUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceAliasUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.sydenia.usecases.GetApplianceSuperUserIdUC
import com.telvivel.welvirix.app.hcpersist.sydenia.usecases.NonSuperUserIdSource
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserListSource
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.modules.homeappliance.adapters.ApplianceAdapterFactory
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.datastore.StoreKey
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.contentpreview.ContentPreviewRepository
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.DashApplianceSelectorItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.GuidedRecipeMonitoringItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.MyGardenOverviewItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.NotificationsItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.DashStatusItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.QuickActionsItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.ProgramTileItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.SmartHygieneMonitoringItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.helper.DashApplianceSelectorHelper
import com.telvivel.welvirix.app.ui2019.appliances.dash.helper.DashApplianceSelectorHelperImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.keyvisual.SwipeableKeyVisualViewState
import com.telvivel.welvirix.app.ui2019.appliances.dash.learningtile.LearningDishwasherItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.learningtile.LearningDishwasherTileViewModel
import com.telvivel.welvirix.app.ui2019.appliances.dash.learningtile.LearningDishwasherViewVMImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView.GuidedRecipeMonitoringViewVMImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView.MonitoringViewFactory
import com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView.MonitoringCardState
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.MyGardenDashTileVMImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.MyGardenService
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.MyGardenVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.DashNavigationVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.notifications.DashNotificationsSource
import com.telvivel.welvirix.app.ui2019.appliances.dash.programhelpertile.ProgramHelperTileItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.programhelpertile.ProgramHelperTileVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.programhelpertile.ProgramHelperTileVMImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.QuickActionRepository
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.QuickActionSectionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.viewmodels.RecommendedSectionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.DashStatusViewVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.vchidlestate.IdleTileItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.vchidlestate.IdleTileState
import com.telvivel.welvirix.app.ui2019.appliances.dash.vchstatustile.BrireNoItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.vchstatustile.BrireNoState
import com.telvivel.welvirix.app.ui2019.appliances.media.ApplianceMediaViewModelContract
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsDashVMImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSorting
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.appliances.podplanting.PlantPodsRepository
import com.telvivel.welvirix.app.ui2019.appliances.tiles.ApplianceTileProvider
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.DeregisterHomeApplianceAlertDialogData
import com.telvivel.welvirix.app.ui2019.widgets.applianceitems.dashapplianceselector.DashApplianceSelectorItemModel
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem as RecyclerViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.SpaceViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.TitleViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.programtile.ProgramTileModel
import com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher.LearningDishwasherValuesVMImpl
import com.telvivel.welvirix.app.ui2019.widgets.navigation.NavigationItemModel
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.combineLatestTyped
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.switchLatest
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import reactive.bindings.command.Command
import reactive.bindings.command.ActionCommand
import app.consumption.ConsumptionValuesSource
import app.toggles.FeatureToggleChecker
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.logging2.loggerOf
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import app.properties.BaseProperty
import app.properties.ReadableProperty
import app.properties.ValueProperty
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import analytics.AnalyticsDataProvider

/**
 * A non-null selectedApplianceId wins over the stored last selection when the selected id is first
 * set. The default dashApplianceSelectorHelper is built from the same eventBus and group source
 * passed in here. scheduler is used for both subscribe and observe in the init bindings, and it is
 * also handed to the garden tile and to the guided monitoring view model.
 */
class AppliancesDashViewModel(
    application: Application,
    homeApplianceModelRepo: HomeApplianceModelRepo,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val getApplianceGroupUC: HomeApplianceGroupSource,
    private val isAppliancePairedUC: ApplianceExistsUC,
    private val getChosenProgramKeyUC: ApplianceLabelUseCase,
    private val isApplianceInitializedUC: HaFlagSource,
    internal val resourceHelper: ResourceHelper,
    internal val eventBus: EventBus,
    internal val account: ReadableProperty<Account?>,
    private val restClient: RestClient,
    private val trackAnalyticsActionUC: TrackActionUC,
    selectedApplianceId: String? = null,
    private val haDetailNotificationDataSourceFactory: ApplianceAdapterFactory,
    consumptionValuesProvider: ConsumptionValuesSource,
    private val trackingContext: Map<String, Any>,
    private val dashNavigationVM: DashNavigationVM,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    backendService: HubBackendStore,
    internal val favoritesSortingManager: FavoritesSorting,
    favoriteProgramsProvider: FavoriteProgramsProvider,
    private val refrigerationContentPreviewVM: ContentPreviewRepository,
    private val keyValueStore: KeyValueStore,
    quickActionItemVMFactory: QuickActionRepository,
    internal val dashApplianceSelectorHelper: DashApplianceSelectorHelper = DashApplianceSelectorHelperImpl(eventBus, getApplianceGroupUC),
    plantPodsRepository: PlantPodsRepository,
    private val teaserProvider: TeaserListSource,
    private val scheduler: Scheduler = Schedulers.computation(),
    private val getSortedHomeFenteVelUC: LanguageSource,
    internal val updateApplianceOrderUC: LanguageMigrator,
    private val getApplianceSuperUserIdUC: GetApplianceSuperUserIdUC,
    private val getApplianceNormalUsersUC: NonSuperUserIdSource,
    private val getApplianceAliasUC: GetApplianceAliasUC,
    private val getApplianceTypeUC: GetApplianceTypeUseCase,
    private val getOtherAssetsUC: GetOtherAssetsUC
) : BaseViewModel(application), KoinComponent {

    // Written only as a side effect of getSelectedHATrackingStateObservable when a non-null id
    // passes through, and read by getTrackingSection. When the id becomes null, the previous
    // appliance type is kept.
    private var trackingSection: String? = null

    /**
     * Contains the ID of the currently selected HomeAppliance
     * (or `null` if no HomeAppliance is selected yet).
     */
    private val selectedHAId: BaseProperty<String?> = ValueProperty(selectedApplianceId ?: loadLastSelectedAppliance())

    /**
     * Contains the sorted list of appliance IDs.
     */
    private val sortedHaIds: Observable<List<String>> by lazy {
        // Built on first access. Key visuals, the selector list, add-appliance visibility,
        // full-width checks and the init re-selection all read this same observable instance.
        getSortedHomeFenteVelUC.getSupportedLanguages().asObservableWithDefaults()
    }

    // Property initialisers run in declaration order during construction. selectedHAId is declared
    // above these lookups, so selectedHAIdObservable() already has a value to observe here.
    private val statusViewVM: DashStatusViewVM = get<DashStatusViewVM> {
        parametersOf(selectedHAIdObservable())
    }

    // The section follows the selected appliance id; the factory reads the repository first and
    // the id stream second.
    private val quickActionsVM: QuickActionSectionVM = get<QuickActionSectionVM> {
        parametersOf(quickActionItemVMFactory, selectedHAIdObservable())
    }

    // Feeds both observeVCHBrireNo and vchBrireNoTitle with visibility, label, icon, click action
    // and primary data.
    private val vchBrireNoVM: BrireNoState = get<BrireNoState> {
        parametersOf(selectedHAIdObservable())
    }

    // Feeds both observeVCHIdleTile and vchIdleTileTitle with visibility, label, icon, click
    // action and tile data.
    private val vchIdleTileVM: IdleTileState = get<IdleTileState> {
        parametersOf(selectedHAIdObservable())
    }

    // Gets the tracking context in addition to the selected-id stream. Its visible, title and card
    // model drive both the hygiene title and the hygiene card.
    private val smartHygieneSystemVM: MonitoringCardState = get<MonitoringCardState> {
        parametersOf(
            selectedHAIdObservable(),
            trackingContext
        )
    }

    // Handed to the appliance selector as its remove callback. A dialog is posted only for
    // initialised appliances; see showDeregisterDialog.
    private val removeHomeApplianceAction: (String) -> Unit = { identifier ->
        showDeregisterDialog(identifier)
    }

    // Built with the notification adapter factory. observeLocalNotificationView reads its visible,
    // expanded and notification streams.
    private val localNotificationVM: DashNotificationsSource = get<DashNotificationsSource> {
        parametersOf(
            selectedHAIdObservable(),
            haDetailNotificationDataSourceFactory
        )
    }

    // Shares this view model's bindings, like the other tiles built here.
    private val favoriteTileVM = FavoriteProgramsDashVMImpl(
        homeApplianceIdentifier = selectedHAIdObservable(),
        eventBus = eventBus,
        binder = bindings,
        restClient = restClient,
        trackAnalyticsActionUC = trackAnalyticsActionUC,
        favoriteProgramsProvider = favoriteProgramsProvider,
        isFeatureToggleEnabledUC = isFeatureToggleEnabledUC,
        homeApplianceModelRepo = homeApplianceModelRepo
    )

    // The only tile view model that onCleared releases explicitly.
    private val imageMediaVM: ApplianceMediaViewModelContract = get<ApplianceMediaViewModelContract> {
        parametersOf(selectedHAIdObservable())
    }

    // The garden data helper is created inline from the REST client and the plant pods repository,
    // so no other object holds a reference to it.
    private val myGardenTileVM: MyGardenVM = MyGardenDashTileVMImpl(
        selectedHaId = selectedHAIdObservable(),
        resourceHelper = resourceHelper,
        eventBus = eventBus,
        binder = bindings,
        dataHelper = MyGardenService(
            restClient = restClient,
            plantedPodsRepository = plantPodsRepository
        ),
        scheduler = scheduler,
        homeApplianceModelRepo = homeApplianceModelRepo
    )

    // Both the tile and its values view model get the selected-id stream with nulls dropped. When
    // the selection is cleared, they keep working with the last non-null id instead of receiving
    // null.
    private val learningDishwasherVM: LearningDishwasherTileViewModel = LearningDishwasherViewVMImpl(
        selectedHaId = selectedHAIdObservable().filter { it != null }.map { it!! },
        resourceHelper = resourceHelper,
        eventBus = eventBus,
        trackAnalyticsActionUC = trackAnalyticsActionUC,
        trackingContext = trackingContext,
        learningDishwasherValuesVM = LearningDishwasherValuesVMImpl(
            selectedHaId = selectedHAIdObservable().filter { it != null }.map { it!! },
            resourceHelper = resourceHelper,
            consumptionValuesProvider = consumptionValuesProvider,
            homeApplianceModelRepo = homeApplianceModelRepo
        ),
        homeApplianceModelRepo = homeApplianceModelRepo
    )

    // Receives the same null-free id stream as the dishwasher tile, so it only ever sees real
    // appliance ids.
    private val programHelperTileVM: ProgramHelperTileVM = ProgramHelperTileVMImpl(
        selectedHaId = selectedHAIdObservable().filter { it != null }.map { it!! },
        backendService = backendService,
        eventBus = eventBus,
        isFeatureToggleEnabledUC = isFeatureToggleEnabledUC,
        resourceHelper = resourceHelper,
        trackAnalyticsActionUC = trackAnalyticsActionUC,
        trackingContext = trackingContext,
        homeApplianceModelRepo = homeApplianceModelRepo
    )

    // Receives the selected-id stream and the tracking context. Its item model is wrapped by
    // RecommendedSectionFlow in observeRecommendedSection.
    private val recommendedSectionVM: RecommendedSectionVM = get<RecommendedSectionVM> {
        parametersOf(
            selectedHAIdObservable(),
            trackingContext
        )
    }

    // The binding subscribes and observes on the same scheduler. Every selection change, including
    // null, is forwarded to the navigation view model so its highlighted entry matches the
    // dashboard.
    init {
        bindings.subscribeBindingOn(
            selectedHAIdObservable(),
            { selectedHaId -> dashNavigationVM.selectEntry(selectedHaId) },
            scheduler,
            scheduler
        )

        // distinctUntilChanged keeps repeated identical lists from re-running the selection logic.
        // For example, [a, b] emitted twice triggers updateSelectedAppliance once, and a later [b,
        // a] triggers it again.
        bindings.subscribeBindingOn(
            sortedHaIds.distinctUntilChanged(),
            { haIds -> updateSelectedAppliance(haIds) },
            scheduler,
            scheduler
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Called after the base cleanup so the media view model releases its resources when this
        // view model is destroyed.
        imageMediaVM.clear()
    }

    fun getSelectedHAId(): String? = selectedHAId.get()

    fun getRefrigerationContentPreviewVMOf(): ContentPreviewRepository = refrigerationContentPreviewVM

    fun observeSelectedHAId(): Observable<String?> = selectedHAId.observe()

    // Returns the same stream as observeSelectedHAId; tiles use this private name internally.
    private fun selectedHAIdObservable(): Observable<String?> = selectedHAId.observe()

    private fun observeAccount(): Observable<Account?> = account.observe()

    // Prefixes the stored appliance type. For example, trackingSection "Oven" gives
    // "Appliances.Oven", and null gives "Appliances".
    fun getTrackingSection(): String = trackingSection?.let { "Appliances.$trackingSection" } ?: "Appliances"

    fun saveLastSelectedAppliance() {
        // Nothing is written when no appliance is selected, so a cleared selection leaves the
        // previously stored id in place.
        getSelectedHAId()?.let {
            keyValueStore.putString(StoreKey.LAST_APPLIANCE_SELECTED.key, it)
        }
    }

    fun setSelectedApplianceId(selectedApplianceId: String?) {
        // Every subscriber of the selected-id stream reacts to this, including the init binding,
        // all tiles, teasers and titles.
        selectedHAId.set(selectedApplianceId)
    }

    // The command is enabled only while an account is signed in. Executing it tracks the tap, then
    // posts a pairing start event, and the action returns null.
    fun onAddApplianceTapped(): Command = ActionCommand({ _: Any? ->
        trackAddApplianceTap()
        eventBus.post(StartPairingEvent())
        null
    }, isLoggedInObservable())

    // Returns null while no appliance is selected. The id is captured when this method is called,
    // and the tracking data is fetched again on each toAnalyticsMap call.
    fun getSelectedApplianceTracking(): AnalyticsDataProvider? = selectedHAId.get()?.let { homeApplianceId ->
        object : AnalyticsDataProvider {
            override fun toAnalyticsMap(): Map<String, Any> = getApplianceTrackingContextDataUC.getTrackingData(homeApplianceId)
        }
    }

    // Emits one key visual state per sorted appliance id, in list order. switchLatest drops the
    // previous set of per-appliance streams whenever the id list changes.
    fun keyVisualStates(): Observable<List<SwipeableKeyVisualViewState>> {
        return sortedHaIds
            .map { haIds ->
                val observables = haIds.map { haId ->
                    val tileProvider = get<ApplianceTileProvider> { parametersOf(haId, account) }
                    // A state for an appliance appears only after all five provider streams have
                    // emitted. The brand icon resource and the selectable flag are read directly
                    // from the provider when each state is built.
                    Observable.combineLatest(
                        tileProvider.title,
                        tileProvider.statusText,
                        tileProvider.primaryColor,
                        tileProvider.image,
                        tileProvider.overlayColor
                    ) { name, statusText, statusColor, image, overlayColor ->
                        SwipeableKeyVisualViewState(haId, name, statusText, statusColor, tileProvider.isSelectable, image, overlayColor, DrawableAppValueRes(tileProvider.brandIconRes))
                    }
                }
                // Merges the per-appliance streams into one list whose order follows haIds.
                combineLatestTyped(observables) { states -> states }
            }
            .switchLatest()
            .distinctUntilChanged()
    }

    // Passes through the navigation view model's snackbar event stream unchanged.
    fun getDashNavigationState() = dashNavigationVM.snackBarEvent()

    // Shows the appliance alias only when the full-width key visual is shown, the add-appliance
    // view is hidden and an id is selected. For example, with one appliance and full-width on, the
    // alias is shown; with no appliances, the generic screen title is shown.
    fun title(): Observable<StringAppValue> = Observable.combineLatest(
        fullWidthKeyVisualVisible(),
        observeSelectedHAId(),
        addApplianceViewVisible()
    ) { fullWidthKeyVisualVisible, haId, addApplianceVisible ->
        val title: StringAppValue = if (fullWidthKeyVisualVisible && !addApplianceVisible && haId != null) {
            // The alias is looked up synchronously and formatted each time one of the three inputs
            // emits.
            StringAppValuePlain(AliasFormatter.format(getApplianceAliasUC.getAlias(haId)))
        } else {
            StringAppValueRes(R.string.appliances_screen_title)
        }
        title
    }.distinctUntilChanged()

    // Emits a new click handler whenever the selection or the first enabled navigation entry
    // changes. A custom action for the selected appliance takes precedence over the navigation
    // entry's click action.
    fun defaultActionOfSelectedAppliance(): Observable<(View) -> Unit> {
        return Observable.combineLatest(
            observeSelectedHAId(),
            dashNavigationVM.firstEnabledEntry()
        ) { haId, navigationEntry ->
            val action: (View) -> Unit = { view ->
                val applianceAction = haId?.let { dashApplianceSelectorHelper.getCustomClickOnSelectedApplianceAction(it) }
                if (applianceAction != null) {
                    applianceAction()
                } else {
                    // The navigation entry's click action is invoked with false as its second
                    // argument, the same value used by the selector tap handler.
                    navigationEntry?.clickAction?.invoke(view, false)
                }
            }
            action
        }
    }

    // Like the icon and description below, emits one constant value and completes.
    fun addApplianceTitle(): Observable<StringAppValue> =
        Observable.just<StringAppValue>(StringAppValueRes(R.string.dashview_add_appliance_button))

    fun addApplianceIcon(): Observable<DrawableAppValue> =
        Observable.just<DrawableAppValue>(DrawableAppValueRes(R.drawable.add_appliance_button_icon_selector))

    fun addApplianceDescription(): Observable<StringAppValue> =
        Observable.just<StringAppValue>(StringAppValueRes(R.string.dashview_add_appliance_description))

    // True exactly when the sorted id list is empty, which also hides the full-width key visual
    // and the appliance alias title.
    fun addApplianceViewVisible(): Observable<Boolean> = sortedHaIds.map {
        it.isEmpty()
    }

    fun fullWidthKeyVisualVisible(): Observable<Boolean> {
        // Looks up other assets under the full-width key for the selected id. No selection maps to
        // an empty list, which makes the result false, and switchLatest discards lookups for
        // previously selected ids.
        val fullWidthKeyVisualOtherAsset = selectedHAIdObservable().map { haId ->
            haId?.let { getOtherAssetsUC.executeRx("Feature.KeyVisual.FullWidth.Enabled", it) }
                ?: emptyList<OtherAsset>().toObservable()
        }.switchLatest()
        // All conditions must hold. For example, with FULL_WIDTH_KEYVISUAL on, two appliances, the
        // multi-appliance toggle off and assets present, the result is false; turning the
        // multi-appliance toggle on makes it true.
        return Observable.combineLatest(
            isFeatureToggleEnabledUC.observeToggle(FeatureToggle.FULL_WIDTH_KEYVISUAL),
            isFeatureToggleEnabledUC.observeToggle(FeatureToggle.FULL_WIDTH_KEYVISUAL_MULTI_APPLIANCE),
            sortedHaIds.map { it.size == 1 },
            fullWidthKeyVisualOtherAsset,
            addApplianceViewVisible()
        ) { fullWidthKeyVisualEnabled, multiApplianceKeyVisualEnabled, isSingleAppliance, otherAssets, isAddApplianceVisible ->
            fullWidthKeyVisualEnabled &&
                    (isSingleAppliance || multiApplianceKeyVisualEnabled) &&
                    otherAssets.isNotEmpty() &&
                    !isAddApplianceVisible
        }.distinctUntilChanged()
    }

    // Besides mapping, this stores the appliance type into trackingSection for each non-null id. A
    // null id re-emits the section derived from the last stored type.
    fun getSelectedHATrackingStateObservable(): Observable<String> = selectedHAIdObservable().map { haId ->
        if (haId != null) {
            trackingSection = getApplianceTypeUC.getApplianceType(haId)
        }
        getTrackingSection()
    }

    // The order of the sources below is the render order of the dashboard list.
    fun getRecyclerItems(): Observable<List<RecyclerViewItem>> {
        // Every source except the selector and the constant spacer starts with null, so the
        // combined list emits once the selector has emitted. A tile that later turns visible
        // replaces its null in place.
        val items = Observable.combineLatest(
            listOf<Observable<*>>(
                observeHASelector(),
                SpaceViewItem.createMedium().toObservable(),
                observeLocalNotificationView().startWith(null as RecyclerViewItem?),
                observeDashStatusView().startWith(null as RecyclerViewItem?),
                observeMonitoringView().startWith(null as RecyclerViewItem?),
                observeDashLastMedia().startWith(null as RecyclerViewItem?),
                quickActionsTitle().startWith(null as RecyclerViewItem?),
                observeQuickActions().startWith(null as RecyclerViewItem?),
                programHelperTileTitle().startWith(null as RecyclerViewItem?),
                observeProgramHelperTile().startWith(null as RecyclerViewItem?),
                observeRecommendedSection().startWith(null as RecyclerViewItem?),
                favoriteProgramsTitle().startWith(null as RecyclerViewItem?),
                observeDashFavoritePrograms().startWith(null as RecyclerViewItem?),
                myGardenTitle().startWith(null as RecyclerViewItem?),
                myGardenOverview().startWith(null as RecyclerViewItem?),
                smartHygieneSystemTitle().startWith(null as RecyclerViewItem?),
                observeSmartHygieneSystem().startWith(null as RecyclerViewItem?),
                learningDishwasherTitle().startWith(null as RecyclerViewItem?),
                observeLearningDishwasherTile().startWith(null as RecyclerViewItem?),
                vchBrireNoTitle().startWith(null as RecyclerViewItem?),
                observeVCHBrireNo().startWith(null as RecyclerViewItem?),
                vchIdleTileTitle().startWith(null as RecyclerViewItem?),
                observeVCHIdleTile().startWith(null as RecyclerViewItem?),
                observeContentPreviewTitle().startWith(null as RecyclerViewItem?),
                observeContentPreviewImages().startWith(null as RecyclerViewItem?),
                dashNavigationTitle().startWith(null as RecyclerViewItem?)
            )
        ) { tiles ->
            if (tiles.isNotEmpty()) {
                // Hidden tiles emit null and are dropped here. The remaining values are cast to
                // list items.
                tiles.filterNotNull().map { it as RecyclerViewItem }
            } else {
                emptyList()
            }
        }

        // Navigation entries and teasers start empty and are appended after the tiles, so the
        // tiles show before these two streams deliver.
        return Observable.combineLatest(
            items,
            observeDashNavigationView().startWith(emptyList<RecyclerViewItem>()),
            observeTeasers().startWith(emptyList<RecyclerViewItem>())
        ) { tiles, navigationItems, teasers ->
            tiles + navigationItems + teasers
        }
    }

    // Using the view model's hash code as the item id keeps the title's identity stable for this
    // instance. The title text is read once when this stream is built.
    private fun dashNavigationTitle(): Observable<RecyclerViewItem?> = observeText(
        id = dashNavigationVM.hashCode(),
        isVisible = dashNavigationVM.visible(),
        textObservable = Observable.just(dashNavigationVM.title)
    )

    private fun observeDashStatusView(): Observable<RecyclerViewItem?> {

        // Both inputs are de-duplicated, so an unchanged status model while visible produces no
        // new item.
        val visibilityObservable = statusViewVM.visible().distinctUntilChanged()
        val statusModelObservable = statusViewVM.observeStatusItems().distinctUntilChanged()

        return Observable.combineLatest(
            visibilityObservable,
            statusModelObservable
        ) { isVisible, statusModel ->
            if (isVisible) {
                // Wraps the current status model only while the status view is visible; otherwise
                // null removes the item from the list.
                DashStatusItem(statusModel)
            } else {
                null
            }
        }
    }

    private fun observeLocalNotificationView(): Observable<RecyclerViewItem?> {
        return Observable.combineLatest(
            localNotificationVM.visible().distinctUntilChanged(),
            localNotificationVM.expanded().distinctUntilChanged(),
            localNotificationVM.getNotifications().distinctUntilChanged()
        ) { isVisible, header, notificationModels ->
            if (isVisible) NotificationsItem(header, notificationModels) else null
        }
    }

    // The pair from applianceFirstNavigationEntry carries the id in first and the navigation entry in
    // second.
    private fun observeHASelector(): Observable<RecyclerViewItem?> {
        // Emits nothing until all four inputs have produced a value. A shown full-width key visual
        // suppresses the selector even when every other condition holds.
        return Observable.combineLatest(
            observeDashApplianceSelectorItemModelList(),
            dashNavigationVM.applianceFirstNavigationEntry(),
            selectedHAIdObservable().distinctUntilChanged(),
            fullWidthKeyVisualVisible()
        ) { applianceSelectorList,
            navigationItemWithHaId,
            selectedHaId,
            fullWidthKeyVisual ->
            // The selector is shown only if the selected appliance is part of the list
            // and no full width key visual replaces it.
            if (!applianceSelectorList.isNullOrEmpty() && !selectedHaId.isNullOrBlank() && applianceSelectorList.any { it.identifier == selectedHaId }) {
                if (!fullWidthKeyVisual) {
                    // The click callback only changes the selection for paired appliances. The tap
                    // callback compares against this emission's selected id and navigation pair,
                    // and removal and reorder use the shared actions.
                    DashApplianceSelectorItem(
                        applianceSelectorList,
                        selectedHaId,
                        navigationItemWithHaId?.second,
                        handleSelectedApplianceAction(),
                        handleTapOnSelectedAppliance(
                            selectedHaId,
                            navigationItemWithHaId?.first,
                            navigationItemWithHaId?.second
                        ),
                        removeHomeApplianceAction,
                        updateApplianceOrderAction()
                    )
                } else {
                    null
                }
            } else {
                null
            }
        }
    }

    private fun observeLearningDishwasherTile(): Observable<RecyclerViewItem?> {
        // A hidden tile emits null and switchMap unsubscribes from the item model. Visibility is
        // de-duplicated so a repeated true does not restart the model stream.
        return learningDishwasherVM.isVisible()
            .distinctUntilChanged()
            .switchMap { isSupported ->
                if (isSupported) {
                    learningDishwasherVM.itemModel.map { LearningDishwasherItem(it) }
                } else {
                    Observable.just(null)
                }
            }
    }

    // The title shares the tile's visibility stream, so title and tile appear and disappear
    // together.
    private fun learningDishwasherTitle(): Observable<RecyclerViewItem?> = observeText(
        id = learningDishwasherVM.hashCode(),
        isVisible = learningDishwasherVM.isVisible(),
        textObservable = learningDishwasherVM.title
    )

    // Visibility is not de-duplicated here, so each emission of visible, even a repeated true,
    // resubscribes to the card model.
    private fun observeSmartHygieneSystem(): Observable<RecyclerViewItem?> =
        smartHygieneSystemVM.visible.switchMap { isSupported ->
            if (isSupported) {
                smartHygieneSystemVM.getCardModel().map { uiState ->
                    SmartHygieneMonitoringItem(uiState, resourceHelper)
                }
            } else {
                Observable.just(null)
            }
        }

    private fun smartHygieneSystemTitle(): Observable<RecyclerViewItem?> = observeText(
        id = smartHygieneSystemVM.hashCode(),
        isVisible = smartHygieneSystemVM.visible,
        textObservable = smartHygieneSystemVM.title.map { it?.extract(getApplication()).orEmpty() }
    )

    private fun observeVCHIdleTile(): Observable<RecyclerViewItem?> {
        return vchIdleTileVM.isVisible()
            .distinctUntilChanged()
            .switchMap { isSupported ->
                if (isSupported) {
                    // Each emitted idle data value becomes a new idle tile item while the tile is
                    // visible.
                    vchIdleTileVM.getData().map { IdleTileItem(it) }
                } else {
                    Observable.just(null)
                }
            }
    }

    // Unlike plain titles, this one also carries an icon and a click action taken from the tile
    // view model.
    private fun vchIdleTileTitle(): Observable<RecyclerViewItem?> = observeText(
        id = vchIdleTileVM.hashCode(),
        isVisible = vchIdleTileVM.isVisible(),
        textObservable = vchIdleTileVM.getLabel().map { it.extract(getApplication()).orEmpty() },
        iconObservable = vchIdleTileVM.getIcon(),
        iconActionObservable = vchIdleTileVM.getClickAction()
    )

    private fun observeVCHBrireNo(): Observable<RecyclerViewItem?> {
        return vchBrireNoVM.isVisible()
            .distinctUntilChanged()
            .switchMap { isSupported ->
                if (isSupported) {
                    // Null primary data yields null even while the tile is visible, so the item
                    // stays hidden until data arrives.
                    vchBrireNoVM.getPrimaryData().map { it?.let { data -> BrireNoItem(data) } }
                } else {
                    Observable.just(null)
                }
            }
    }

    // Built like the idle tile title, with label, icon and click action from the BrireNo view
    // model.
    private fun vchBrireNoTitle(): Observable<RecyclerViewItem?> = observeText(
        id = vchBrireNoVM.hashCode(),
        isVisible = vchBrireNoVM.isVisible(),
        textObservable = vchBrireNoVM.getLabel().map { it.extract(getApplication()).orEmpty() },
        iconObservable = vchBrireNoVM.getIcon(),
        iconActionObservable = vchBrireNoVM.getClickAction()
    )

    private fun programHelperTileTitle(): Observable<RecyclerViewItem?> {
        return observeText(
            id = programHelperTileVM.hashCode(),
            isVisible = programHelperTileVM.visible(),
            textObservable = Observable.just(programHelperTileVM.getSectionTitle())
        )
    }

    private fun observeProgramHelperTile(): Observable<RecyclerViewItem?> {
        // While hidden, switchMap drops the view data subscription and emits null.
        return programHelperTileVM.visible()
            .distinctUntilChanged()
            .switchMap { isVisible ->
                if (isVisible) {
                    programHelperTileVM.getViewData().map { ProgramHelperTileItem(it) }
                } else {
                    Observable.just(null)
                }
            }
    }

    private fun quickActionsTitle(): Observable<RecyclerViewItem?> {
        // The title is extracted with the application context once, when getRecyclerItems builds
        // its sources.
        val title = quickActionsVM.title.extract(getApplication()).orEmpty()
        return observeText(
            id = quickActionsVM.hashCode(),
            isVisible = quickActionsVM.visible(),
            textObservable = Observable.just(title)
        )
    }

    private fun observeQuickActions(): Observable<RecyclerViewItem?> {
        val visibilityObservable = quickActionsVM.visible().distinctUntilChanged()
        val quickActionsModelObservable = quickActionsVM.items.distinctUntilChanged()

        // Both inputs are de-duplicated. The item wraps the latest quick action model only while
        // the section is visible.
        return Observable.combineLatest(
            visibilityObservable,
            quickActionsModelObservable
        ) { visibility, quickActionsModel ->
            if (visibility) {
                QuickActionsItem(quickActionsModel)
            } else {
                null
            }
        }
    }

    private fun favoriteProgramsTitle(): Observable<RecyclerViewItem?> {
        // A null title or null extraction result falls back to an empty string.
        val title = favoriteTileVM.title?.extract(getApplication()).orEmpty()
        return observeText(
            id = favoriteTileVM.hashCode(),
            isVisible = favoriteTileVM.visible().distinctUntilChanged(),
            textObservable = Observable.just(title)
        )
    }

    private fun observeDashFavoritePrograms(): Observable<RecyclerViewItem?> {

        val visibilityObservable = favoriteTileVM.visible().distinctUntilChanged()
        val expandedObservable = favoriteTileVM.isReplaceOrderVisible().distinctUntilChanged()
        val programsObservable = favoriteTileVM.getProgramTiles().distinctUntilChanged()
        val showMoreLessButtonObservable = favoriteTileVM.showMoreButtonVisible().distinctUntilChanged()
        val isSortableObservable = favoriteTileVM.isSortingEnabled().distinctUntilChanged()

        // The item is rebuilt when any of the five de-duplicated inputs changes. The more and less
        // labels are read from resources at each rebuild.
        return Observable.combineLatest(
            visibilityObservable,
            expandedObservable,
            programsObservable,
            showMoreLessButtonObservable,
            isSortableObservable
        ) { isVisible, expanded, programs, showMoreLessButton, isSortable ->
            if (isVisible) {
                ProgramTileItem(
                    ProgramTileModel(
                        programs,
                        resourceHelper.getString(R.string.last_used_program_more_title),
                        resourceHelper.getString(R.string.last_used_program_less_title),
                        expanded,
                        favoriteTileVM.toggleMoreLessAction(),
                        showMoreLessButton,
                        isSortable,
                        { oldPosition, newPosition -> favoritesSortingManager.updateOrder(oldPosition, newPosition) }
                    )
                )
            } else {
                null
            }
        }
    }

    // No media model means no item, and neither does hidden media (no camera image, no demo image).
    private fun observeDashLastMedia(): Observable<RecyclerViewItem?> {
        return imageMediaVM.visible().distinctUntilChanged().switchMap { visible ->
            if (visible) imageMediaVM.observeMediaItems().map { model -> MediaLastItemCreator(model) } else Observable.just(null)
        }
    }

    private fun observeDashNavigationView(): Observable<List<RecyclerViewItem>> {
        // Maps visibility and entries to a list of items through DashNavigationViewFunction.
        // getRecyclerItems appends this list after the tiles.
        return Observable.combineLatest(
            dashNavigationVM.visible().distinctUntilChanged(),
            dashNavigationVM.navigationEntries().distinctUntilChanged()
        ) { isVisible, navigationItems ->
            DashNavigationViewFunction(isVisible, navigationItems)
        }
    }

    private fun myGardenTitle(): Observable<RecyclerViewItem?> = observeText(
        id = myGardenTileVM.hashCode(),
        isVisible = myGardenTileVM.isVisible,
        textObservable = myGardenTileVM.title
    )

    private fun myGardenOverview(): Observable<RecyclerViewItem?> {
        // Visibility is used without de-duplication, so each emission resubscribes to the garden
        // model.
        return myGardenTileVM.isVisible
            .switchMap { isSupported ->
                if (isSupported) {
                    myGardenTileVM.model.map { MyGardenOverviewItem(it) }
                } else {
                    Observable.just(null)
                }
            }
    }

    private fun observeContentPreviewTitle(): Observable<RecyclerViewItem?> {

        val haIdObservable = selectedHAIdObservable()

        // No selection yields null. Otherwise a title stream is built for that id, and switchMap
        // discards the stream of the previous id.
        return haIdObservable.switchMap { haId ->
            if (haId == null) {
                Observable.just(null)
            } else {
                observeText(
                    id = refrigerationContentPreviewVM.hashCode(),
                    isVisible = refrigerationContentPreviewVM.observeContentVisible(haId),
                    textObservable = Observable.just(refrigerationContentPreviewVM.title())
                )
            }
        }
    }

    private fun observeContentPreviewImages(): Observable<RecyclerViewItem?> {

        val haIdObservable = selectedHAIdObservable()

        // Visibility and items are both scoped to the current id. A change of selection or a false
        // visibility drops the running item stream.
        return haIdObservable.switchMap { haId ->
            if (haId == null) {
                Observable.just(null)
            } else {
                refrigerationContentPreviewVM.observeContentVisible(haId)
                    .distinctUntilChanged()
                    .switchMap { isVisible ->
                        if (isVisible) {
                            // Each emitted preview value is mapped through
                            // ContentPreviewItemCreator into a list item.
                            refrigerationContentPreviewVM.observeContentPreviewItems(haId).map(ContentPreviewItemCreator)
                        } else {
                            Observable.just(null)
                        }
                    }
            }
        }
    }

    // Shows a monitoring item only for a selected appliance whose initialised flag is true. A null
    // id or a false flag yields null.
    private fun observeMonitoringView(): Observable<RecyclerViewItem?> = selectedHAIdObservable().switchMap { haId ->
        haId?.let {
            isApplianceInitializedUC.observeFlag(it).asObservableWithDefaults().switchMap { isInitialized ->
                if (isInitialized) {
                    getShownMonitoringItem(it)
                } else {
                    Observable.just(null)
                }
            }
        } ?: Observable.just(null)
    }

    // Chooses the guided recipe item when a program label is present, the appliance is a cook
    // processor and the current label equals the guided program key. Otherwise the default
    // monitoring item is used.
    internal fun getShownMonitoringItem(haId: String): Observable<RecyclerViewItem?> {
        val chosenProgramObservable = getChosenProgramKeyUC.observeLabel(haId)

        return chosenProgramObservable.switchMap { chosenProgramKey ->
            if (chosenProgramKey != null && isGuidedCookProcessorAppliance(haId)) {
                // The guided check reads the label synchronously through getLabel, in addition to
                // the observed label value that triggered this branch.
                getGuidedMonitoringItem(haId)
            } else {
                getDefaultMonitoringItem(haId)
            }
        }
    }

    // Four dependencies and the model repo provider are resolved from Koin on each call. A null
    // view model or a null status stream turns into a stream that emits null.
    private fun getDefaultMonitoringItem(haId: String): Observable<RecyclerViewItem?> =
        MonitoringViewFactory.createViewModel(
            haId,
            resourceHelper,
            eventBus,
            get(),
            get(),
            get(),
            get(),
            homeApplianceModelRepoProvider = get()
        )?.getProgramStatusInfo()?.map { state -> MonitoringItemCreator(state) } ?: null.toObservable()

    private fun observeRecommendedSection(): Observable<RecyclerViewItem?> =
        RecommendedSectionFlow(recommendedSectionVM.recommendedItemModel(), this).map { it as RecyclerViewItem? }.asObservableWithDefaults()

    private fun observeTeasers(): Observable<List<RecyclerViewItem>> =
        selectedHAIdObservable().distinctUntilChanged().switchMap { haId ->
            if (haId != null) {
                teaserProvider.teasers("appliances", haId).map(TeasersFunction)
            } else {
                Observable.just(emptyList())
            }
        }

    // An empty id list emits null, which observeHASelector treats like an empty selector list and
    // hides the selector.
    private fun observeDashApplianceSelectorItemModelList(): Observable<List<DashApplianceSelectorItemModel>?> =
        sortedHaIds.distinctUntilChanged().switchMap { haIds ->
            if (haIds.isNotEmpty()) {
                // The models keep the sorted order, and null models are filtered out before the
                // list is emitted.
                combineLatestTyped(
                    haIds.map { haId -> createObservableDashApplianceSelectorItemModel(haId) }
                ) { items -> items.filterNotNull() }
            } else {
                Observable.just(null)
            }
        }

    // A tile provider is created per id with the signed-in account. The model is emitted after
    // all six of its streams have produced a value.
    private fun createObservableDashApplianceSelectorItemModel(haId: String): Observable<DashApplianceSelectorItemModel> {
        // A new provider is resolved per call. The brand icon resource and the selectable flag are
        // read from it when each model is built.
        val tileProvider = get<ApplianceTileProvider> { parametersOf(haId, account) }
        return Observable.combineLatest(
            tileProvider.title,
            tileProvider.backgroundColor,
            tileProvider.statusText,
            tileProvider.primaryColor,
            tileProvider.image,
            tileProvider.overlayColor
        ) { name, titleColor, statusText, statusColor, image, overlayColor ->
            DashApplianceSelectorItemModel(
                haId,
                name,
                titleColor,
                statusText,
                statusColor,
                image,
                overlayColor,
                tileProvider.brandIconRes,
                tileProvider.isSelectable
            )
        }
    }

    // Only an IllegalStateException thrown while constructing the view model or obtaining its
    // status stream is caught here. In that case the item falls back to a single null value.
    private fun getGuidedMonitoringItem(haId: String): Observable<RecyclerViewItem?> = try {
        GuidedRecipeMonitoringViewVMImpl(
            binder = bindings,
            haId = haId,
            resourceHelper = resourceHelper,
            eventBus = eventBus,
            restClient = restClient,
            trackAnalyticsActionUC = trackAnalyticsActionUC,
            trackingContext = trackingContext,
            scheduler = scheduler
        ).getStatusModel().map { state ->
            if (state.isControlVisible) {
                GuidedRecipeMonitoringItem(state, resourceHelper)
            } else {
                null
            }
        }
    } catch (e: IllegalStateException) {
        null.toObservable()
    }

    private fun isGuidedCookProcessorAppliance(haId: String) =
        getApplianceGroupUC.getHomeApplianceGroup(haId) == HomeApplianceGroup.COOK_PROCESSOR && isGuidedProgramChosen(haId)

    private fun isGuidedProgramChosen(haId: String) =
        getChosenProgramKeyUC.getLabel(haId) == "BSH.Common.Program.GuidedProgram"

    private fun showDeregisterDialog(haId: String) {
        // Uninitialised appliances produce no dialog.
        if (isApplianceInitializedUC.getFlag(haId)) {
            // With no signed-in account, the right-hand side is null, so isSuperUser is true only
            // if the super user id is also null.
            val isSuperUser = getApplianceSuperUserIdUC.getSuperUserId(haId) == account.get()?.accountId
            val normalUsers = getApplianceNormalUsersUC.getNonSuperUserIds(haId)
            // Whether other users exist is passed as a boolean derived from the non-super-user id
            // list.
            val data = DeregisterHomeApplianceAlertDialogData(
                isSuperUser,
                normalUsers.isNotEmpty(),
                haId,
                trackingAction = "Tap.RemoveAppliance",
                tracingContext = getDeregisterTrackingContext(haId),
                homeApplianceName = getApplianceAliasUC.getAlias(haId)
            )
            eventBus.post(ShowAlertDialogEvent(data))
        }
    }

    // Copies the appliance tracking data into a mutable map and sets APP_SECTION1 to "Appliances",
    // overwriting any existing value for that key.
    private fun getDeregisterTrackingContext(haId: String) = getApplianceTrackingContextDataUC.getTrackingData(haId).toMutableMap()
        .apply {
            put("APP_SECTION1", "Appliances")
        }

    // Emits true while an account is present. It drives whether the add-appliance command is
    // enabled.
    private fun isLoggedInObservable(): Observable<Boolean> = account.observe().map { it != null }

    private fun trackAddApplianceTap() {
        trackAnalyticsActionUC.execute("Tap.AddAppliance", trackingContext)
    }

    // Starts from the appliance's tracking data, then adds the shared tracking context, whose
    // entries win for duplicate keys.
    internal fun trackTileTap(haId: String) {
        val contextData = getApplianceTrackingContextDataUC.getTrackingData(haId).toMutableMap().apply {
            putAll(trackingContext)
        }
        trackAnalyticsActionUC.execute("Tap.HomeAppliance.Tile", contextData)
    }

    // Taps on ids that are not paired are ignored, so the selection only moves to existing
    // appliances.
    private fun handleSelectedApplianceAction(): (String) -> Unit = { clickedHAIdentifier ->
        if (isAppliancePairedUC.isApplianceExisting(clickedHAIdentifier)) {
            setSelectedApplianceId(clickedHAIdentifier)
        }
    }

    // The selected id and navigation pair are captured when the selector item is built. A tap is
    // compared against that snapshot, not against the live selection.
    private fun handleTapOnSelectedAppliance(
        selectedHaId: String,
        navigationHaId: String?,
        firstNavigationEntry: NavigationItemModel?
    ): (String, View) -> Unit = { clickedHAIdentifier, view ->
        if (isAppliancePairedUC.isApplianceExisting(clickedHAIdentifier)) {
            // A tap on the already selected appliance triggers its default action.
            if (clickedHAIdentifier == selectedHaId && clickedHAIdentifier == navigationHaId) {
                val specificApplianceAction = dashApplianceSelectorHelper.getCustomClickOnSelectedApplianceAction(selectedHaId)
                if (specificApplianceAction != null) {
                    specificApplianceAction()
                } else {
                    firstNavigationEntry?.clickAction?.invoke(view, false)
                }
            }
            // Tracked for every tap on a paired appliance, whether or not it triggered the default
            // action.
            trackTileTap(clickedHAIdentifier)
        } else {
            loggerOf(this).warn("It is impossible to execute an action because model with ID $clickedHAIdentifier is null")
        }
    }

    private fun updateApplianceOrderAction(): (String, String) -> Unit = { fromPositionId, toPositionId ->
        viewModelScope.launch {
            updateApplianceOrderUC.migrate(fromPositionId, toPositionId)
        }
    }

    /**
     * Selects the first appliance when none is selected yet or the selected one is no longer paired.
     */
    private fun updateSelectedAppliance(appliances: List<String>) {
        // For example, with selected "b" and the list [a, c], the selection becomes a; with
        // selected "c" and the list [a, c], nothing changes; with an empty list, the selection
        // becomes null.
        val shouldSelectApplianceBasedOnTheSortedList = selectedHAId.get() == null
        val selectedApplianceToBeDeleted =
            !appliances.any { it == selectedHAId.get() }
        if (appliances.isNotEmpty() &&
            (shouldSelectApplianceBasedOnTheSortedList || selectedApplianceToBeDeleted)
        )
            setSelectedApplianceId(appliances.first())
        else if (appliances.isEmpty())
            setSelectedApplianceId(null)
    }

    // Builds a section title item from visibility, text, and an optional icon and click action.
    // The defaults emit null once, and all four inputs are de-duplicated before combining.
    private fun observeText(
        id: Int,
        isVisible: Observable<Boolean>,
        textObservable: Observable<String>,
        iconObservable: Observable<out DrawableAppValue?> = Observable.just(null),
        iconActionObservable: Observable<out (() -> Unit)?> = Observable.just(null)
    ): Observable<RecyclerViewItem?> = Observable.combineLatest(
        isVisible.distinctUntilChanged(),
        textObservable.distinctUntilChanged(),
        iconObservable.distinctUntilChanged(),
        iconActionObservable.distinctUntilChanged()
    ) { visible, text, icon, iconAction ->
        if (visible) {
            // The caller-supplied id lets the list tell title items apart and keep them stable
            // across updates.
            TitleViewItem(id, text, icon = icon, iconAction = iconAction)
        } else {
            null
        }
    }

    // Reads the id that saveLastSelectedAppliance wrote, or null if none has been stored.
    private fun loadLastSelectedAppliance(): String? =
        keyValueStore.getString(StoreKey.LAST_APPLIANCE_SELECTED.key, null)
}
