/*
 * Builds the notification settings list from two live sources, the marketing push categories and
 * the non-demo appliance modules, and prefixes the base class `items` when anything is shown. When
 * the NOTIFICATIONS_REDESIGN toggle is on and a factory is given, each appliance becomes an
 * expandable entry holding a nested view model. Otherwise it becomes a navigation entry that posts
 * a navigation event. Category toggles are cached by name so that later emissions reuse them.
 * MarketingSwitchState writes changes through the category updater, tracks them after success, and
 * falls back to the stored value on failure. getSettingItems also links switch items so that only
 * one stays checked.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.notifications

import android.content.Context
import android.view.View
import app.notifications.categories.CategoryObserver
import app.notifications.categories.CategoryUpdater
import app.notification.category.NotificationCategory
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ConfirmableSettingViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.DescriptionItemViewModel2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.NavigationSettingViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.NumericItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingDescriptionItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingDividerItemViewModelImpl
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingExpandableItemViewModelImpl
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingSwitchItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingTitleIconItemViewModelImpl
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController
import com.telvivel.welvirix.app.services.error.ErrorThrowable
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationManager
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.information.appliance.ApplianceInformation
import com.telvivel.welvirix.app.ui2019.profile.ProfileSettingsType
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.SettingsFilters
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.dimens.DimenAppValueRes
import app.devsettings.DeveloperSettings
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import app.presence.ObservableStateSource
import app.properties.AccessorProperty
import rx.functions.Action1
import rx.functions.Func0
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.schedulers.Schedulers
import app.toggles.FeatureToggleChecker
import java.util.Locale

@RuntimeAnnotation
class SettingsNotificationContentViewModelImpl(
        dao: DaoManager,
        resourceHelper: ResourceHelper,
        userSettings: DeveloperSettings,
        context: Context,
        backendService: HubBackendStore,
        remoteNotificationManager: RemoteNotificationManager,
        moduleManager: HomeApplianceModuleManager,
        private val eventBus: EventBus,
        private val getMarketingPushNotificationCategoriesUC: CategoryObserver,
        private val updateMarketingPushNotificationCategoryUC: CategoryUpdater,
        private val categoriesVMFactory: ((String) -> BaseNotificationSettingsViewModel)?,
        private val trackAnalyticsActionUC: TrackActionUC,
        private val isFeatureToggleEnabledUC: FeatureToggleChecker,
        backgroundScheduler: Scheduler = Schedulers.computation(),
) : BaseNotificationSettingsViewModel(dao, resourceHelper, userSettings, context, backendService, remoteNotificationManager, moduleManager, backgroundScheduler) {

    companion object {

        /**
         * Resource name templates: `%s` is filled with the lowercased category name, so a category
         * named `TIPS` looks up `push_category_tips_title`.
         */
        private const val PUSH_CATEGORY_TITLE_FORMAT = "push_category_%s_title"
        private const val PUSH_CATEGORY_DESCRIPTION_FORMAT = "push_category_%s_description"
    }

    /**
     * Lazy and held for the instance's lifetime, so every emission of loadItemsSource reuses the
     * same title and warning objects instead of building new ones.
     */
    private val appliancesTitleVM: SettingItem2 by lazy { createAppliancesTitle() }
    private val pushServiceViewModels by lazy { getGooglePushServiceWarningViewModel() }

    // Section header views.
    private val headerFromWelviRix: SettingItem2 by lazy {
        createHeaderItem(
                title = resourceHelper.getString(R.string.notification_settings_push_section_title),
                description = resourceHelper.getString(R.string.notification_settings_push_section_description)
        )
    }
    private val headerApplianceNotifications: SettingItem2 by lazy {
        createHeaderItem(
                title = resourceHelper.getString(R.string.notification_settings_appliance_section_title),
                description = resourceHelper.getString(R.string.notification_settings_appliance_section_description)
        )
    }

    // Scroll to top button
    private val scrollToTopViewModel: SettingItem2 = SettingTitleIconItemViewModelImpl(
            Observable.just(resourceHelper.getString(R.string.global_button_scroll_to_top)),
            Observable.just(resourceHelper.getDrawableById(R.drawable.accordion_indicator)),
            Observable.just(true)
    )

    /**
     * Toggle view models keyed by category name, so repeated category emissions update the
     * existing switch instead of replacing it. All categories with a null name share the single
     * null key.
     */
    private val marketingSwitchViewModels = mutableMapOf<String?, ToggleItemViewModel>()
    /**
     * Subscription that links the switch items of the latest emitted list; it is replaced on each
     * new list.
     */
    private var behaviorSubscription: Subscription? = null

    /**
     * Each list emitted by the base stream re-links its switches. doOnTerminate releases the link
     * when the stream completes or fails, but not when it is merely unsubscribed.
     */
    override fun getSettingItems(): Observable<List<SettingItem2>> = super.getSettingItems().doOnNext {
        // Fixes appliance category accordion to make sure that only one is expanded at a time.
        setupSingleExpandedBehavior(it)
    }.doOnTerminate { behaviorSubscription?.unsubscribe() }

    override fun getTitle() = Observable.just(resourceHelper.getString(R.string.profile_section_notification_settings))

    /**
     * A null or empty filtered list reports not visible.
     */
    override fun isVisible() = SettingsFilters.filterVisibleOn(loadItemsSource(), scheduler).map { it?.isNotEmpty() == true }

    /**
     * Appliance navigation is enabled only while HCA is visible and the Play services status label
     * emits null, meaning there is no status message to show.
     */
    private fun areSettingsEnabled(): Observable<Boolean> = Observable.combineLatest(observeHcaVisible(), playServicesStatusLabel) {
        hcaVisible, playStatus -> hcaVisible && playStatus == null
    }

    /**
     * Creates ViewModels for both Home Connect app and appliances settings.
     */
    override fun loadItemsSource(): Observable<List<SettingItem2>> {
        // The toggle is read once when the source is built, so a later change takes effect only
        // when loadItemsSource is called again.
        val isToggleEnabled = isFeatureToggleEnabledUC.isEnabled(FeatureToggle.NOTIFICATIONS_REDESIGN)
        // Update appliances items
        val appliancesItems = getRealHomeApplianceModules().onBackpressureLatest()
                .map { modules ->
                    modules.flatMapIndexed { index, module ->
                        val applianceInformation = module.homeApplianceModel.applianceInformation

                        // A null factory falls back to navigation entries even when the toggle is
                        // on.
                        if (isToggleEnabled && categoriesVMFactory != null) {
                            val applianceItem = createApplianceItem(applianceInformation, categoriesVMFactory)
                            // The first appliance gets no spacer, and each later one is preceded
                            // by a spacer that shares its visibility. For three appliances the
                            // list is item, spacer, item, spacer, item.
                            if (index == 0) {
                                listOf(applianceItem)
                            } else {
                                val topSpacerVisible = applianceItem.isVisible
                                listOf(createSpacer(topSpacerVisible), applianceItem)
                            }
                        } else {
                            listOf(createNavigationItem(applianceInformation))
                        }
                    }
                }

        // combineLatest waits until both sources have emitted once, then rebuilds the whole list
        // on every change of either source.
        return Observable.combineLatest(getMarketingPushNotificationsViewModel(), appliancesItems) { marketingViewModels, applianceViewModels ->
            val mergedItems = mutableListOf<SettingItem2>()

            // Conditionally add the "from Home Connect" section header
            if (isToggleEnabled) {
                // The marketing header appears only when there is at least one category toggle
                // beneath it.
                if (marketingViewModels.isNotEmpty()) {
                    mergedItems.add(headerFromWelviRix)
                }
            }

            mergedItems.addAll(marketingViewModels)

            // Conditionally add the "Appliance notifications" section header
            if (applianceViewModels.isNotEmpty()) {
                // The Play services warning and its separator sit above the appliance section and
                // show or hide through their own observable.
                mergedItems.addAll(pushServiceViewModels)

                if (isToggleEnabled) {
                    // The gap between the two sections is added only when a marketing section
                    // exists above it.
                    if (marketingViewModels.isNotEmpty()) {
                        val topSpacerVisible = Observable.just(true)
                        mergedItems.add(createSpacer(topSpacerVisible))
                    }
                    mergedItems.add(headerApplianceNotifications)
                } else {
                    mergedItems.add(appliancesTitleVM)
                }

                mergedItems.addAll(applianceViewModels)

                if (isToggleEnabled) {
                    mergedItems.add(scrollToTopViewModel)
                }
            }

            // The base items are prepended only when there is something else to show. With no
            // categories and no appliances the result stays empty, which isVisible treats as
            // hidden.
            if (mergedItems.isNotEmpty()) {
                mergedItems.addAll(0, items)
            }
            mergedItems.toList()
        }
    }

    /**
     * Spacer with the `space_l` height and no child items; viewId defaults to View.NO_ID.
     */
    private fun createSpacer(visible: Observable<Boolean>, viewId: Int = View.NO_ID): SettingItem2 {
        return SettingDividerItemViewModelImpl(
                listOf(),
                visible,
                viewId,
                DimenAppValueRes(R.dimen.space_l)
        )
    }

    /**
     * Fixed appliance section title used when the redesign is off; it is always visible and
     * enabled, and its subtitle style is overridden to `font_title3`.
     */
    private fun createAppliancesTitle(): SettingItem2 {
        return object : ConfirmableSettingViewModel(
                listOf(),
                Observable.just(resourceHelper.getString(R.string.settings_app_settings_notifications_appliance_section_title)),
                Observable.just(null),
                null,
                Observable.just(true),
                Observable.just(true),
                0,
                null
        ) {
            override fun getSubtitleResId(): Int =
                R.style.font_title3
        }
    }

    /**
     * Both items share warningVisible. It is true when HCA is visible and a status label is
     * present, which is exactly when areSettingsEnabled is false while HCA is visible. The first
     * item shows the label text with a hint icon, and the second is a coloured separator.
     */
    private fun getGooglePushServiceWarningViewModel(): MutableList<SettingItem2> {
        val viewModels = mutableListOf<SettingItem2>()
        val warningVisible = Observable.combineLatest(observeHcaVisible(), playServicesStatusLabel) { hcaVisible, playStatus -> hcaVisible && playStatus != null}

        viewModels.add(
            DescriptionItemViewModel2(
                listOf(),
                playServicesStatusLabel,
                Observable.just(true),
                warningVisible,
                Observable.just(resourceHelper.getDrawableById(R.drawable.hint_icon)),
                Observable.just(resourceHelper.getThemeColor(R.attr.onBackgroundColor1)),
                Observable.just(R.style.font_status),
                R.id.setting_google_push_service_warning
            )
        )
        viewModels.add(
            NumericItemViewModel(
                listOf(),
                Observable.just(
                    resourceHelper.getThemeColor(R.attr.onBackgroundColor3)
                ),
                warningVisible,
                R.id.setting_google_push_service_warning_separator
            )
        )
        return viewModels
    }

    /**
     * Section header with title and description, no icon, and always visible and enabled.
     */
    private fun createHeaderItem(
            title: String?,
            description: String?
    ): SettingItem2 {
        return SettingDescriptionItemViewModel(
            titleObservable = Observable.just(title),
            iconObservable = Observable.just(null),
            descriptionObservable = Observable.just(description),
            enabledObservable = Observable.just(true),
            isVisibleObservable = Observable.just(true),
            -1,
            null,
        )
    }

    /**
     * Maps each emitted category to its cached or newly created toggle; a null category list
     * passes through as null.
     */
    private fun getMarketingPushNotificationsViewModel(): Observable<List<SettingItem2>> = getMarketingPushNotificationCategoriesUC.observeCategories().map {
        it?.map (::getOrCreateMarketingSwitchVM)
    }

    /**
     * Called on every module emission, so each emission builds a fresh expandable item and calls
     * the factory again for a new nested view model for that appliance identifier.
     */
    private fun createApplianceItem(
            haInfo: ApplianceInformation,
            nestedVMFactory: (homeApplianceId: String) -> BaseNotificationSettingsViewModel
    ): SettingItem2 {
        return SettingExpandableItemViewModelImpl(
                null,
                titleObservable = haInfo.aliasObservable,
                iconObservable = Observable.just(resourceHelper.getSmallIcon(haInfo.homeApplianceGroup)),
                isVisibleObservable = Observable.just(true),
                isEnabledObservable = Observable.just(true),
                nestedVM = nestedVMFactory(haInfo.identifier),
                backgroundColor = resourceHelper.getThemeColor(R.attr.surfaceTileColor)
        )
    }

    /**
     * The command posts a navigation event to the detailed NOTIFICATION settings for this
     * appliance and returns an empty observable. Its enabled state follows areSettingsEnabled.
     */
    private fun createNavigationItem(haInfo: ApplianceInformation) : SettingItem2 {

        val stateSource = ObservableStateSource({eventBus.post(NavigateToDirectionEvent(NavGraphDirections.navigateToProfileDetailedSettings(ProfileSettingsType.NOTIFICATION.ordinal, haInfo.identifier, false)))
            Observable.empty<Any>()}, areSettingsEnabled())
        // Visibility is fixed at creation: the item is hidden only when the module for this id
        // reports demo, and a missing module counts as visible.
        return NavigationSettingViewModel(
                null,
                iconObservable = Observable.just(resourceHelper.getSmallIcon(haInfo.homeApplianceGroup)),
                titleObservable = haInfo.aliasObservable,
                isVisibleObservable = Observable.just(moduleManager.getModuleByHaId(haInfo.identifier)?.homePrilaBex?.demo != true),
                navigationCommand = stateSource,
                viewIdentifier = R.id.setting_navigation_item
        )
    }

    /**
     * On reuse, the cached state gets the newly emitted enabled value and emits it so the switch
     * shows it. The lambdas captured the first category object, so that object's `enabled` field
     * is the stored value used by MarketingSwitchState.
     */
    private fun getOrCreateMarketingSwitchVM(category: NotificationCategory): SettingItem2 {
        val existingViewModel = marketingSwitchViewModels[category.name]
        return if (existingViewModel != null) {
            // The cast holds because every cached toggle is created below with a
            // MarketingSwitchState as its value property.
            val existingState = existingViewModel.valueProperty as MarketingSwitchState
            existingState.updateEnabled(category.enabled)
            existingState.emit(category.enabled)
            existingViewModel
        } else {
            val marketingSwitchState = MarketingSwitchState(category, this, getEnabledState = { category.enabled }, setEnabledState = { category.enabled = it })
            // Locale.ROOT keeps the lowercasing independent of the device locale, such as the
            // Turkish dotless i. A null name produces keys built from "null".
            val safeName = category.name?.lowercase(Locale.ROOT)
            val categoryTitleKey = resourceHelper.formatString(
                PUSH_CATEGORY_TITLE_FORMAT,
                safeName ?: "null"
            )
            val categoryDescriptionKey = resourceHelper.formatString(
                PUSH_CATEGORY_DESCRIPTION_FORMAT,
                safeName ?: "null"
            )

            val createdViewModel = ToggleItemViewModel(
                    null,
                    Observable.just(resourceHelper.getStringByName(categoryTitleKey)),
                    Observable.just(null),
                    Observable.just(resourceHelper.getStringByName(categoryDescriptionKey.toString())),
                    observeHcaVisible(),
                    Observable.just(true),
                    marketingSwitchState,
                    R.id.setting_notification_marketing
            )
            // Caching happens only on this path, so each category name is built at most once per
            // instance.
            marketingSwitchViewModels[category.name] = createdViewModel

            createdViewModel
        }
    }

    /**
     * Drops demo appliances; a null module list passes through as null.
     */
    private fun getRealHomeApplianceModules(): Observable<List<HomeApplianceController<*>>> = moduleManager.observeModules().asObservable().map { it?.filter { module -> !module.homePrilaBex.demo } }

    /**
     * Links the switch items of one emitted list so that checking one unchecks every other one.
     * The work runs on the io scheduler.
     */
    private fun setupSingleExpandedBehavior(items: List<SettingItem2>) {
        val settingSwitchViewModels = items.filterIsInstance<SettingSwitchItemViewModel>()

        // The previous link is dropped first, so only the newest list's switches are connected.
        behaviorSubscription?.unsubscribe()
        behaviorSubscription = Observable.merge(
            settingSwitchViewModels.map { vm ->
                vm.checkedState.observe().map { isChecked -> isChecked to vm }
            }).onBackpressureLatest().observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe { pair ->
            val isOpen = pair.first
            val clickedVm = pair.second

            // Only a switch turning on acts. The false values produced by unchecking the others
            // are ignored, so the updates do not cascade.
            if (isOpen) {
                settingSwitchViewModels.forEach { vm ->
                    if (vm != clickedVm) {
                        vm.checkedState.set(false)
                    }
                }
            }
        }
    }

    /**
     * The event name is chosen by the new state, and the category name goes in the
     * NOTIFICATION_CATEGORY parameter.
     */
    private fun trackCategoryToggle(notificationCategory: String, enabled: Boolean) {
        val parameters = mutableMapOf<String, String>()
        parameters["NOTIFICATION_CATEGORY"] = notificationCategory

        if (enabled) {
            trackAnalyticsActionUC.execute("Tap.NotificationCategory.Toggle.On", parameters)
        } else {
            trackAnalyticsActionUC.execute("Tap.NotificationCategory.Toggle.Off", parameters)
        }
    }

    /**
     * Boolean property for one category's switch. Reads and writes go through the supplied
     * lambdas, and a change the user requests is applied locally only after the updater succeeds.
     */
    private class MarketingSwitchState(
            private val category: NotificationCategory,
            private val viewModel: SettingsNotificationContentViewModelImpl,
            private val getEnabledState: () -> Boolean,
            private val setEnabledState: (Boolean) -> Unit
    ) : AccessorProperty<Boolean>(Func0 { getEnabledState() }, Action1 { setEnabledState(it) }) {

        override fun set(enabled: Boolean?) {
            // A null value or an unchanged value makes no update call, for example when the switch
            // echoes its current state.
            if (enabled == null || category.enabled == enabled) {
                return
            }

            // A copy carrying the new value is sent, so the stored value stays unchanged until
            // completion. Then super.set stores it and the toggle is tracked. On error, the error
            // handler's result is emitted back to the switch.
            viewModel.updateMarketingPushNotificationCategoryUC.updateCategory(category.copy(enabled = enabled))
                .doOnCompleted {
                    super.set(enabled)
                    viewModel.trackCategoryToggle(category.name.toString(), enabled)
                }
                .subscribe({ }, { emit(MarketingSwitchErrorHandler(viewModel, this).invoke(it)) })
        }

        // Used when the cache is refreshed and by the error handler to write the stored value.
        fun updateEnabled(enabled: Boolean) {
            setEnabledState(enabled)
        }

        fun currentEnabled(): Boolean = getEnabledState()
    }

    /**
     * Error path for a failed category update: it shows an error dialog only for ErrorThrowable,
     * and any other error just resets the switch.
     */
    private class MarketingSwitchErrorHandler(
            private val viewModel: SettingsNotificationContentViewModelImpl,
            private val switchState: MarketingSwitchState
    ) : (Throwable) -> Boolean {
        override fun invoke(throwable: Throwable): Boolean {
            if (throwable is ErrorThrowable) {
                val errorDialogData = ErrorAlertDialogData(throwable.error)
                viewModel.eventBus.post(ShowAlertDialogEvent(errorDialogData))
            }
            // Because super.set did not run on failure, the stored value is still the old one.
            // Returning it makes the emit move the switch back, so a failed change from false to
            // true shows false again.
            switchState.updateEnabled(enabled = switchState.currentEnabled())
            return switchState.currentEnabled()
        }
    }
}
