/*
 * Backs an appliance's control screen by turning the appliance model's reactive streams into
 * section tabs, a key-visual image, local notifications, favorite-program state, burn-protection
 * visibility and an analytics tracking state. The init block builds helper view models first and
 * then starts three subscriptions on `bindings`: one adapts coffee-maker and zoned-cooking view
 * models, one picks the initial section, and one re-aligns the section index when a favorite
 * program has a base program. Several streams are wrapped in `observableCache` under fixed keys.
 * `selectedSectionId` is shared state: only the tracking-state stream writes it and
 * `trackingState` reads it, so that stream must emit before `trackingState` reflects a section.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control

import app.notifications.alerts.NotificationItemModel
import android.app.Activity
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import elrator.ElraTorSetting
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hclocalnotifications.usecases.GetNotificationsUCWrapper
import com.telvivel.welvirix.app.hclocalnotifications.viewmodels.LocalNotificationsVM
import com.telvivel.welvirix.app.modules.homeappliance.adapters.ApplianceAdapterFactory
import com.telvivel.welvirix.app.modules.homeappliance.adapters.ControlPanelItemProvider
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.CoffeeMakerViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ZonedCookingViewModel
import com.telvivel.welvirix.app.notifications.NotificationListSource
import com.telvivel.welvirix.app.notifications.NotificationSource
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.control.InfoBox.BurnProtectionHintContent
import com.telvivel.welvirix.app.ui2019.appliances.control.InfoBox.BurnProtectionHintContentImpl
import com.telvivel.welvirix.app.ui2019.appliances.control.learningDishwasher.LearningDishwasherControlViewModel
import com.telvivel.welvirix.app.ui2019.appliances.control.learningDishwasher.LearningDishwasherControlViewModelImpl
import sectiontabs.SectionTabsItemVMData
import com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView.HAMonitoringView
import com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView.MonitoringViewFactory
import com.telvivel.welvirix.app.ui2019.appliances.media.ApplianceMediaViewModelContract
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteDialogHandler
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsControlVMImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.ApplianceImageProvider
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.keyvisual.KeyVisualViewModel
import com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher.LearningDishwasherDataSource
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.providers.FileUtils
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import com.telvivel.welvirix.core.homeappliance.maptodomain.toDomainHomeApplianceGroup
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import app.logging2.loggerOf
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import app.toggles.FeatureToggleChecker

/**
 * Extends BaseViewModel with the activity's application and is a KoinComponent, so the bare
 * `get()` calls below resolve dependencies from Koin. The `scheduler` argument, computation by
 * default, is passed as both schedulers of every `subscribeBindingOn` call in init and to the
 * favorites view model.
 */
@RuntimeAnnotation
open class ApplianceControlViewModel(
    activity: Activity,
    val homeApplianceModel: ApplianceModel?,
    private val imageProvider: ApplianceImageProvider?,
    open val homeApplianceMcpControlAdapter: ControlPanelItemProvider?,
    sectionId: String?,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val haDetailNotificationDataSourceFactory: ApplianceAdapterFactory,
    restClient: RestClient,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val favoriteProgramsProvider: FavoriteProgramsProvider,
    private val fileProvider: FileUtils,
    trackAnalyticsActionUC: TrackActionUC,
    cameFromDash: Boolean,
    favoriteId: String?,
    learningDishwasherValuesVM: LearningDishwasherDataSource,
    private val imageMediaVM: ApplianceMediaViewModelContract,
    scheduler: Scheduler = Schedulers.computation()
) : BaseViewModel(
    activity.application
), KeyVisualViewModel, NotificationListSource, KoinComponent {
    /**
     * Holds the first dot-separated segment of the selected section id, and only while more than
     * one tab exists. For "Cooking.Oven.ProgramGroup.Dishes" it becomes "Cooking". It is null
     * otherwise.
     */
    private var selectedSectionId: String? = null
    val monitoringViewModel: HAMonitoringView? // null if homeApplianceModel is null
    private val hiddenSectionIds: List<String>
    /**
     * Its `getIsLoading()` stream drives favorite mode, the big title and share visibility further
     * down.
     */
    val favoriteProgramsViewModel: FavoriteDialogHandler
    /**
     * Non-null only when the smart-oven burn-protection toggle is enabled at construction time.
     */
    val infoBoxState: BurnProtectionHintContent?
    private val controlPrefix: String
    private val learningDishwasherViewModel: LearningDishwasherControlViewModelImpl
    private val coffeeMakerElraTorSettingVM: ElraTorSetting?

    init {
        // Must run before the `getSectionTabs()` subscription below. The `hiddenSectionIds`
        // assignment must also come first, because the tab filter reads that field.
        monitoringViewModel = homeApplianceModel?.let {
            MonitoringViewFactory.createViewModel(
                it.applianceInformation.identifier,
                resourceHelper,
                eventBus,
                get(),
                get(),
                get(),
                get(),
                false,
                get()
            )
        }
        // sections that are not shown as tabs
        hiddenSectionIds = listOf(
            "Section.Id.EasyStart",
            "Section.Id.Map",
            "ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming",
            "Section.Id.FridgeContents",
            "Section.Id.Inventory",
            "Section.Id.ConnectedDry"
        )
        favoriteProgramsViewModel = FavoriteProgramsControlVMImpl(
            bindings, homeApplianceModel,
            trackAnalyticsActionUC, resourceHelper, eventBus,
            restClient, favoriteProgramsProvider, isFeatureToggleEnabledUC,
            favoriteId, scheduler
        )
        infoBoxState = if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.SMART_OVEN_BURN_PROTECTION))
            BurnProtectionHintContentImpl() else null
        // Example: if `type()` yields "Oven", the prefix is "Appliances.Oven.Control". Without a
        // model it is the empty string.
        controlPrefix =
            homeApplianceModel?.let { "Appliances.${it.applianceInformation.type()}.Control" } ?: ""
        learningDishwasherViewModel = LearningDishwasherControlViewModelImpl(
            homeApplianceModel, resourceHelper, trackAnalyticsActionUC,
            eventBus, learningDishwasherValuesVM
        )
        // Koin builds the setting with the appliance identifier as its parameter. It stays null
        // when there is no model.
        coffeeMakerElraTorSettingVM = homeApplianceModel?.let { model ->
            get<ElraTorSetting> {
                parametersOf(model.applianceInformation.identifier)
            }
        }

        // With a model, each emitted appliance view model is adapted by its concrete type. Without
        // one, the screen navigates up at once, although construction still completes.
        if (homeApplianceModel != null) {
            bindings.subscribeBindingOn(
                homeApplianceModel.homeApplianceViewModelObservable,
                { haVM ->
                    when (haVM) {
                        is CoffeeMakerViewModel -> {
                            // Gives the coffee maker a navigation controller and the dash-origin
                            // flag, so its abort confirmation can navigate.
                            haVM.setAbortConfirmation(
                                Navigation.findNavController(
                                    activity as AppCompatActivity, R.id.main_nav_host_fragment
                                ),
                                cameFromDash
                            )
                        }
                        is ZonedCookingViewModel<*> -> {
                            // Asks a zoned-cooking view model to sync only if it reports that it
                            // is not yet synchronous.
                            if (!haVM.isSynchronous()) {
                                haVM.synchronizeWithAppliance()
                            }
                        }
                    }
                },
                scheduler, scheduler
            )
        } else {
            Navigation.findNavController(activity as AppCompatActivity, R.id.main_nav_host_fragment).navigateUp()
        }

        // `takeFirst` keeps only the first non-empty tab list, so this initial selection runs
        // once. Later tab changes are ignored here.
        bindings.subscribeBindingOn(
            getSectionTabs().takeFirst { it.isNotEmpty() },
            { sections ->
                when (sectionId) {
                    // With no requested section, a current selection that matches none of the tabs
                    // is cleared by selecting null. Despite its name, the flag below is true when
                    // no tab carries the current id.
                    null -> {
                        val currentSelectedSectionId = homeApplianceModel
                            ?.homeApplianceViewModel
                            ?.selectedSectionId()
                            ?.get()
                        val destinationHasCurrentSelectedSection =
                            sections.none { it.identifier == currentSelectedSectionId }
                        if (currentSelectedSectionId != null && destinationHasCurrentSelectedSection) {
                            selectSection(null)
                        }
                    }
                    else -> {
                        val contains =
                            sections.find { it.identifier == sectionId } != null
                        // A requested section is selected only if it is among the visible tabs.
                        // Otherwise the current selection stays unchanged.
                        if (contains) {
                            selectSection(sectionId)
                        }
                    }
                }
            },
            scheduler, scheduler
        )

        // `switchMap` drops observation of a previous favorite's base program as soon as the
        // program changes. `distinctUntilChanged` suppresses repeats of the same description.
        bindings.subscribeBindingOn(
            baseProgramObservable.distinctUntilChanged()
                .switchMap { description ->
                    if (description?.key?.startsWith("BSH.Common.Program.Favorite.001".substringBeforeLast("001")) == true)
                        observeFavoriteBaseProgram(description)
                    else
                        Observable.just(null)
                },
            {
                // Null results from non-favorite programs, or from favorites without a base
                // program, are ignored.
                it?.let {
                    loggerOf(this).info("adjustSectionIndex for haFavorite with baseProgram ${it.key}")
                    homeApplianceModel?.homeApplianceViewModel?.adjustSectionIndex(it)
                }
            },
            scheduler, scheduler
        )
    }

    /**
     * Follows the favorite's base-program option to its referenced property and emits that value
     * cast to ProgramDescription. A missing option or a null input yields a single null.
     */
    private fun observeFavoriteBaseProgram(chosenFavoriteProgram: ProgramDescription?): Observable<ProgramDescription?> =
        chosenFavoriteProgram?.getOption("BSH.Common.Option.BaseProgram")?.let {
            it.referencedProperty.value()
                .observe()
                .map { value -> value as ProgramDescription? }
        } ?: Observable.just<ProgramDescription?>(null)

    /**
     * Emits null while the media view model is hidden. While it is visible, the subtitle stream is
     * read as an image path.
     */
    private fun getLatestMediaUri(): Observable<Uri?> = imageMediaVM.visible()
        .switchMap { if (it) imageMediaVM.observeSubtitle() else Observable.just(null) }
        .map { imagePath ->
            if (imagePath.isNullOrEmpty()) {
                null
            } else {
                val file = fileProvider.fileFromPath(imagePath)
                // The file object is built before the check. A URI is returned only when the path
                // exists; empty or null paths give null.
                if (fileProvider.fileExists(imagePath)) fileProvider.getUriFromFile(file) else null
            }
        }

    /**
     * Emits null when the appliance view model is null, or when the factory returns no adapter for
     * it. Otherwise Koin creates a LocalNotificationsVM with one wrapped use case, the
     * home-appliance source, and the appliance type and identifier.
     */
    private fun getLocalNotificationsVMObs(): Observable<LocalNotificationsVM?> =
        observableCache.cache("ApplianceControlViewModel.getLocalNotificationsVMObs") {
            homeApplianceModel?.homeApplianceViewModelObservable?.map { haVM ->
                if (haVM == null) return@map null
                // data source chosen by the factory for this appliance
                val dataSource = haDetailNotificationDataSourceFactory.createAdapter(
                    homeApplianceModel,
                    haVM,
                    favoriteProgramsProvider
                )
                dataSource?.let {
                    get<LocalNotificationsVM> {
                        parametersOf(
                            listOf(
                                GetNotificationsUCWrapper(it)
                            ),
                            NotificationSource.HOME_APPLIANCE,
                            homeApplianceModel.applianceInformation.type(),
                            homeApplianceModel.applianceInformation.identifier
                        )
                    }
                }
            } ?: Observable.just(null)
        }

    /**
     * A getter, so each access reads the program repository again. Without a model it is a single
     * null.
     */
    private val baseProgramObservable: Observable<ProgramDescription?>
        get() = homeApplianceModel?.programRepository?.programs
            ?: Observable.just<ProgramDescription?>(null)

    /**
     * The media image takes priority over the provider image. `combineLatest` emits only after
     * both streams have emitted once.
     */
    override val imageUri: Observable<Uri> get() {
        val imageUri = imageProvider?.getApplianceImage() ?: Observable.just(null)
        val latestMediaUri = getLatestMediaUri().distinctUntilChanged()
        return Observable.combineLatest(latestMediaUri, imageUri.distinctUntilChanged()) { mediaUri, providerUri ->
            mediaUri ?: providerUri
        } as Observable<Uri>
    }

    /**
     * The media view model is refreshed after the base class has cleared its state.
     */
    override fun onCleared() {
        super.onCleared()
        imageMediaViewModelRefresh()
    }

    private fun imageMediaViewModelRefresh() = imageMediaVM.refresh()

    /**
     * Without a model, or without sections, the result is an empty list.
     */
    open fun getSectionTabs(): Observable<List<SectionTabsItemVMData>> =
        observableCache.cache("ApplianceControlViewModel.getSectionTabs") {
            homeApplianceModel?.homeApplianceViewModelObservable?.switchMap { haVM ->
                val sections = haVM?.sections
                // Tabs are built per visible (non-hidden) section. Each section contributes null
                // while its `enabled` stream is false, and those nulls are dropped by `mapNotNull`
                // below.
                val tabDataObservables = if (haVM != null && sections != null) {
                    val listOfObservablesPerTab =
                        sections
                            .filter { hiddenSectionIds.contains(it.name).not() }
                            .map { sectionItemVM: ValueItemViewModel ->
                                sectionItemVM.enabled.switchMap { visible ->
                                    if (visible) {
                                        // The data item's enabled flag comes from the section's
                                        // `visible` stream. The badge value is kept only when
                                        // `state.second` is true; for example, badge 3 with
                                        // `badgeEnabled` false gives a null badge.
                                        Observable.combineLatest(
                                            sectionItemVM.visible,
                                            sectionItemVM.valueText,
                                            sectionItemVM.state.first,
                                            sectionItemVM.state.second
                                        ) { enabled, valueText, badgeValue, badgeEnabled ->
                                            SectionTabsItemVMData(
                                                sectionItemVM.name,
                                                valueText,
                                                enabled,
                                                if (!badgeEnabled) null else badgeValue
                                            )
                                        }
                                    } else {
                                        Observable.just(null)
                                    }
                                }
                            }
                    listOfObservablesPerTab
                } else {
                    // A single null observable makes the combine below emit an empty list.
                    listOf(Observable.just(null))
                }
                // Re-emits the whole tab list whenever any section's stream emits.
                Observable.combineLatest(tabDataObservables) { data ->
                    data.toList().mapNotNull { it as SectionTabsItemVMData? }
                }
            } ?: Observable.just(emptyList())
        }

    /**
     * This and the two methods below switch to the current notifications view model. When none
     * exists they fall back to a constant: false here, an empty list for groups, and false for
     * hidden notifications.
     */
    override fun observeLoadingMore(): Observable<Boolean> = getLocalNotificationsVMObs()
        .switchMap { vm ->
            vm?.visible() ?: false.toObservable()
        }

    override fun observeNotificationGroups(): Observable<List<NotificationItemModel>> {

        return getLocalNotificationsVMObs()
            .switchMap { notificationVM ->
                notificationVM?.notifications ?: emptyList<NotificationItemModel>().toObservable()
            }

    }

    override fun observeHasHiddenNotifications(): Observable<Boolean> = getLocalNotificationsVMObs()
        .switchMap { vm ->
            vm?.observeExpanded() ?: false.toObservable()
        }

    /**
     * Gives null while the appliance is not paired, even if a selection is stored.
     */
    open val currentSectionId: String?
        get() = if (homeApplianceModel?.applianceModel?.isPaired() == true)
            homeApplianceModel.homeApplianceViewModel.selectedSectionId()?.get()
        else
            null

    open fun getSelectedSectionTabObservable(): Observable<String?> =
        observableCache.cache("ApplianceControlViewModel.getSelectedSectionTabObservable") {
            homeApplianceModel
                ?.homeApplianceViewModelObservable
                ?.switchMap {
                    // Follows the selection of each newly emitted appliance view model. A missing
                    // view model or selection emits null.
                    it?.selectedSectionId()?.observe() ?: Observable.just(null)
                } ?: Observable.just(null)
        }

    /**
     * Drops emissions whose selected id is not among the current tabs, while a null id passes. The
     * map then writes `selectedSectionId` as a side effect and returns `trackingState`.
     */
    open fun getSelectedSectionTabTrackingStateObservable(): Observable<String> =
        Observable.combineLatest(getSectionTabs(), getSelectedSectionTabObservable()) { sectionTabItems, selectedId ->
            sectionTabItems to selectedId
        }
            .filter { (sectionTabItems, selectedId) ->
                if (selectedId == null) return@filter true
                sectionTabItems.any { it.identifier == selectedId }
            }
            .map { (sectionTabItems, selectedId) ->
                selectedSectionId = selectedId?.takeIf {
                    // With one tab or none, the section is left out of the tracking state. For
                    // example, "Cooking.Oven.ProgramGroup.Dishes" with two tabs becomes "Cooking".
                    sectionTabItems.size > 1
                }?.substringBefore('.')
                trackingState
            }

    val applianceTypeKey: String?
        get() = homeApplianceModel?.applianceInformation?.identifier

    /**
     * True only while favorites are not loading and the media view is hidden.
     */
    open val shareVisibleObservable: Observable<Boolean>
        get() = ObservableUtils.allTrue(
            ObservableUtils.negate(favoriteProgramsViewModel.getIsLoading().map { it == true }),
            ObservableUtils.negate(imageMediaVM.visible())
        )

    open val trackingState: String
        get() {
            val currentSectionId = selectedSectionId
            return when (currentSectionId) {
                // Example: prefix "Appliances.Oven.Control" with section "Cooking" gives
                // "Appliances.Oven.Control.Cooking". With no section, the prefix alone is
                // returned.
                null -> controlPrefix
                else -> "$controlPrefix.${currentSectionId}"
            }
        }

    open val learningDishwasherViewModelImpl: LearningDishwasherControlViewModel?
        get() = learningDishwasherViewModel

    open fun selectSection(sectionId: String?) {
        // Selection is ignored while the appliance is unpaired, matching currentSectionId. Only a
        // change is written: setting a section sets its default program on the appliance.
        if (homeApplianceModel?.applianceModel?.isPaired() == true)
            homeApplianceModel.homeApplianceViewModel
                .selectedSectionId()
                ?.takeIf { it.get() != sectionId }
                ?.set(sectionId)
    }

    open val tabBarClickListener: (View) -> Unit
        get() = imageMediaVM.getTopActionListener()

    /**
     * The tab bar shows only when there are at least two tabs.
     */
    open fun tabBarVisible(): Observable<Boolean> = getSectionTabs().map { it.size > 1 }

    open val shareVisible: Observable<Boolean>
        get() = imageMediaVM.visible()

    /**
     * Reflects the model's `isAvailable` flag, and is false without a model.
     */
    override val isDemoBadgeVisible: Boolean
        get() = homeApplianceModel?.applianceInformation?.isAvailable ?: false

    open val infoBoxStateForView: BurnProtectionHintContent?
        get() = infoBoxState

    override val brandLogo: Drawable?
        get() = imageProvider?.getBrandDrawable()

    /**
     * Evaluated once per access: a single emission of whether a brand drawable exists at that
     * moment.
     */
    override val isBrandLogoVisible: Observable<Boolean>
        get() = Observable.just(brandLogo != null)

    /**
     * In favorite mode the title is the favorite's name. Otherwise it is the appliance alias, or
     * "" without a model.
     */
    override val bigTitle: Observable<String> get() = favoriteProgramsViewModel.getIsLoading()
        .switchMap { isFavoriteMode ->
            when (isFavoriteMode) {
                true -> favoriteProgramsViewModel.getNameText()
                else -> homeApplianceModel?.applianceInformation?.aliasObservable ?: Observable.just("")
            }
        }

    /**
     * The hint shows for an oven on a dishes section only while no base program is set.
     * `burnProtectionIconVisible` below is its counterpart for when a base program exists.
     */
    open fun burnProtectionHintViewVisible(): Observable<Boolean> =
        Observable.combineLatest(baseProgramObservable, getSelectedSectionTabObservable()) { baseProgram, section ->
            (HomeApplianceGroup.OVEN == homeApplianceModel?.applianceInformation?.homeApplianceGroup)
                    && baseProgram == null
                    && (section == "Cooking.Oven.ProgramGroup.Dishes" || section == "Cooking.Oven.Group.Dishes")
        }

    /**
     * Both streams must emit once before any value appears, because of `combineLatest`.
     */
    open fun burnProtectionIconVisible(): Observable<Boolean> =
        Observable.combineLatest(baseProgramObservable, getSelectedSectionTabObservable()) { baseProgram, section ->
            (HomeApplianceGroup.OVEN == homeApplianceModel?.applianceInformation?.homeApplianceGroup)
                    && baseProgram != null
                    && (section == "Cooking.Oven.ProgramGroup.Dishes" || section == "Cooking.Oven.Group.Dishes")
        }

    open val favoriteMode: Observable<Boolean>
        get() = favoriteProgramsViewModel.getIsLoading().map { it == true }

    /**
     * Returns the setting only when the barista-mode toggle is on and the setting reports itself
     * visible for the appliance's group. Otherwise, or without a model, it returns null.
     */
    open val coffeeElraTorSettingVM: ElraTorSetting?
        get() = homeApplianceModel?.applianceInformation
            ?.takeIf {
                isFeatureToggleEnabledUC.isEnabled(FeatureToggle.COFFEE_UPGRADE_BARISTA_MODE)
            }
            ?.takeIf {
                coffeeMakerElraTorSettingVM?.isVisibleFor(it.homeApplianceGroup.toDomainHomeApplianceGroup()) == true
            }
            ?.let {
                coffeeMakerElraTorSettingVM
            }
}
