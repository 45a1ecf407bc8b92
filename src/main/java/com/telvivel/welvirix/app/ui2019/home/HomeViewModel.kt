/*
 * Builds the home screen's recycler content as one RxJava stream and routes the actions that its
 * items trigger. getRecyclerItems joins nine section streams with combineLatest: greeting,
 * logged-out prompt, downtime info, appliances header, add-appliance button, appliance selector,
 * favorite programs, teasers header and teaser list. It lays them out in a fixed order and leaves
 * out sections that emit null or an empty list. Each section is derived from injected sources: the
 * account property, the appliance model repo, the downtime and teaser sources, and a favorite
 * programs view model created at construction. Item callbacks end in EventBus posts, analytics
 * calls, REST calls, coroutine launches or key-value store writes.
 */
package com.telvivel.welvirix.app.ui2019.home

import android.app.Application
import android.graphics.drawable.Drawable
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import language.LanguageMigrator
import language.LanguageSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.LoginEvent
import com.telvivel.welvirix.app.event_bus.StartPairingEvent
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserListSource
import com.telvivel.welvirix.app.hcteasers.usecases.TeasersExistUC
import com.telvivel.welvirix.app.services.datastore.StoreKey
import com.telvivel.welvirix.app.services.downtimeinfo.DowntimeInfoSource
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.ProgramTileItem
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSorting
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.appliances.tiles.ApplianceTileProvider
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items.HomeAddApplianceButtonViewItemModel
import com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items.HomeAppliancesHeaderViewItemModel
import com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items.HomeGreetingViewItemModel
import com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items.HomeLoggedOutStateViewItemModel
import com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items.HomeSectionHeaderViewItemModel
import com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile.ApplianceTileAccessibilityData
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.programtile.ProgramTileModel
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.AllOpen
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.isRegistered
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider
import com.telvivel.welvirix.app.widgets.edit_text.DefaultEditTextModel
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservable
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import app.toggles.FeatureToggleChecker
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import app.properties.ValueProperty
import app.properties.ReadableProperty
import rx.Observable
import app.teaser.createTeaserView
import com.telvivel.welvirix.app.model.dao.Account as AccountModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel as ApplianceModelAlias
import com.telvivel.welvirix.app.services.datastore.KeyValueStore as KeyValueStoreAlias
import com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items.HomeAddApplianceButtonViewItem as AddButtonItem
import com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items.HomeAppliancesHeaderViewItem as HeaderItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.TitleViewItem as TitleItem
import com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items.ApplianceSelectorViewItem as SelectorItem
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsHomeVMImpl as FavoriteVm
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EditTextControlDialogViewModel2 as TextDialog
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent as ControlDialogEvent
import com.telvivel.welvirix.app.event_bus.ShowRegistrationEvent as RegistrationEvent
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent as AlertEvent
import com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items.HomeDowntimeInfoViewItem as DowntimeItem
import com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items.HomeLoggedOutStateViewItem as LoggedOutItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem as Control
import com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile.ApplianceTileModel as TileModel
import com.telvivel.welvirix.app.services.error.Error as AppError
import com.telvivel.welvirix.app.ui2019.appliances.tiles.BaseApplianceTileVM as TileVm
import com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items.HomeGreetingViewItem as GreetingItem
import com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items.HomeSectionHeaderViewItem as SectionItem
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData as CustomData
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData as ErrorData

/**
 * Constructor parameters without val are only handed on during construction. application goes to
 * BaseViewModel, and the feature toggle checker and favorite programs provider go into
 * favoriteProgramsVM. dateTimeProvider defaults to a new DateTimeProvider, so callers may leave it
 * out.
 */
@AllOpen
open class HomeViewModel(
    application: Application,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,

    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val account: ReadableProperty<AccountModel?>,
    private val restClient: RestClient,
    isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val teaserProvider: TeaserListSource,
    private val teasersExistsUC: TeasersExistUC,
    private val keyValueStore: KeyValueStoreAlias,
    private val downtimeInfoManager: DowntimeInfoSource,
    private val dateTimeProvider: DateTimeProvider = DateTimeProvider(),
    private val getSortedHomeFenteVelUC: LanguageSource,
    private val updateApplianceOrderUC: LanguageMigrator,
    favoriteProgramsProvider: FavoriteProgramsProvider,
    private val favoritesSortingManager: FavoritesSorting
) : BaseViewModel(application), KoinComponent {
    /**
     * Gets the account stream and resource helper; the greeting header and the logged-out item
     * read their message and their time-of-day text color from it.
     */
    private val greetingMessageVM = GreetingMessageVM(account.observe(), resourceHelper)
    /**
     * Source of the background drawable exposed through getBackgroundImage; it shares
     * dateTimeProvider with the greeting logic.
     */
    private val backgroundImageVM = BackgroundImageVM(resourceHelper, dateTimeProvider)

    /**
     * Created once per HomeViewModel and given the base class bindings; its visibility, expansion,
     * more/less, tile and sorting streams feed observeHomeFavoritePrograms.
     */
    private val favoriteProgramsVM: FavoriteVm = FavoriteVm(
        homeApplianceModelRepo,
        eventBus,
        bindings,
        restClient,
        trackAnalyticsActionUC,
        favoriteProgramsProvider,
        isFeatureToggleEnabledUC
    )

    /**
     * Emits either exactly two items (a title and a program tile block) or an empty list, so
     * getRecyclerItems can addAll the result without further checks. Four inputs pass through
     * distinctUntilChanged so repeated equal values do not rebuild the items; isSortingEnabled is
     * not deduplicated, so each of its emissions rebuilds them.
     */
    private fun observeHomeFavoritePrograms(): Observable<List<Control>> {
        return Observable.combineLatest(
            favoriteProgramsVM.visible().distinctUntilChanged(),
            favoriteProgramsVM.isReplaceOrderVisible().distinctUntilChanged(),
            favoriteProgramsVM.showMoreButtonVisible().distinctUntilChanged(),
            favoriteProgramsVM.getProgramTiles().distinctUntilChanged(),
            favoriteProgramsVM.isSortingEnabled()
        ) { visible, expanded, moreLessVisible, list, isSortable ->
            if (visible) {
                // The title item's id is favoriteProgramsVM's hashCode, which stays the same for
                // the life of this view model; the title falls back to "" when title is null or
                // extract yields null.
                listOf(
                    TitleItem(
                        favoriteProgramsVM.hashCode(),
                        title = (favoriteProgramsVM.title?.extract(getApplication<Application>()) as String?) ?: ""
                    ),
                    ProgramTileItem(
                        model = ProgramTileModel(
                            programTileEntries = list,
                            moreButtonText = resourceHelper.getString(R.string.last_used_program_more_title),
                            lessButtonText = resourceHelper.getString(R.string.last_used_program_less_title),
                            isExpanded = expanded,
                            toggleMoreLessAction = favoriteProgramsVM.toggleMoreLessAction(),
                            shouldBeMoreLessShown = moreLessVisible,
                            isSortingEnabled = isSortable,
                            replaceOrderAction = { oldPosition, newPosition ->
                                favoritesSortingManager.updateOrder(oldPosition, newPosition)
                            }
                        )
                    )
                )
            } else {
                // An empty list rather than null keeps the favorites section out of the recycler
                // when it is hidden.
                emptyList()
            }
        }
    }

    /**
     * Returns a lambda instead of tracking right away; the tile invokes it on tap, and the
     * tracking map is built anew on each invocation from the model captured here.
     */
    private fun trackApplianceTileAction(homeApplianceModel: ApplianceModelAlias): () -> Unit = {
        trackAnalyticsActionUC.execute("Tap.HomeAppliance.Tile",
            getApplianceTrackingMap(homeApplianceModel))
    }

    /**
     * Called by the selector item with two appliance ids; migrate runs in viewModelScope, so a
     * pending call is cancelled when the view model is cleared.
     */
    private fun updateApplianceOrder(fromId: String, toId: String) {
        viewModelScope.launch {
            updateApplianceOrderUC.migrate(fromId, toId)
        }
    }

    /**
     * toMutableMap copies the analytics map before APP_SECTION1 is added, so the provider's own
     * map is left unchanged; an existing APP_SECTION1 entry is overwritten with Home.
     */
    private fun getApplianceTrackingMap(homeApplianceModel: ApplianceModelAlias): MutableMap<String, Any> {
        return homeApplianceModel.analyticsDataProvider.toAnalyticsMap().toMutableMap().apply { put("APP_SECTION1", "Home") }
    }

    /**
     * Maps one appliance id to a stream of tile models. switchMap drops the previous tile stream
     * whenever the repo emits a new model for this id. A null model emits a single null, which the
     * selector later filters out.
     */
    private fun createApplianceTileVM(haId: String): Observable<TileModel?> {
        return homeApplianceModelRepo.observeApplianceModel(haId).switchMap { model ->
            model?.let {
                // Resolved through Koin on every model emission, with haId and the account
                // property as parameters.
                val tileVm = get<ApplianceTileProvider> {
                    parametersOf(haId, account)
                }

                val accessibilityData = ApplianceTileAccessibilityData(
                    resourceHelper.getString(R.string.home_appliance_tile_click_action_accessibility_info),
                    resourceHelper.getString(R.string.home_appliance_tile_long_press_action_accessibility_info)
                )
                // account.get() is read once when the tile is built, so a later account change
                // reaches the tile only when the model stream emits again.
                val tile = TileVm(
                    model,
                    trackApplianceTileAction(model),
                    tileVm,
                    eventBus,
                    account.get(),
                    accessibilityData
                )
                tile.createModel()
            } ?: null.toObservable()
        }
    }

    /**
     * Shared by the header and the add-appliance button through showPairingDialog, so both taps
     * log the same action.
     */
    private fun trackAddApplianceTap() {
        trackAnalyticsActionUC.execute("Tap.AddAppliance", mapOf("APP_SECTION1" to "Home"))
    }

    /**
     * Callback of the demo dialog, receiving the entered text; a failed request posts an error
     * alert, and success has no handler here.
     */
    private fun sendDemoVib(vib: String) {
        restClient.addDemoVib(vib, null).fail { showErrorDialog(it) }
    }

    /**
     * Wraps the REST error in ErrorAlertDialogData and posts it as an alert event for the UI to
     * show.
     */
    private fun showErrorDialog(error: AppError) =
        eventBus.post(AlertEvent(ErrorData(error)))

    /**
     * Builds a text dialog with a placeholder and an empty initial value backed by a fresh
     * textProperty, then posts it as a control dialog event. sendDemoVib is passed in as the
     * dialog's callback.
     */
    @VisibleForTesting
    internal fun showAddDemoVibEditTextDialog() {
        val textProperty = ValueProperty.create<String>()
        val editTextModel = DefaultEditTextModel(
            Observable.just(resourceHelper
                .getString(R.string.control_dialog_add_demo_vib_text_field_placeholder)),
            Observable.just(""),
            ValueProperty(true),
            0,
            textProperty
        )
            .apply {
                editable.set(false)
            }
        val showControlDialogEvent = ControlDialogEvent(
            TextDialog(
                resourceHelper, eventBus,
                Observable.just(StringAppValueRes(R.string.control_dialog_add_demo_vib_title)),
                Observable.just(StringAppValueRes(R.string.control_dialog_add_demo_vib_message)),
                editTextModel,
                ::sendDemoVib,
            )
        )

        eventBus.post(showControlDialogEvent)
    }

    /**
     * Logs the add-appliance tap before the pairing event is posted; both the header and the add
     * button use this action.
     */
    @VisibleForTesting
    internal fun showPairingDialog() {
        trackAddApplianceTap()
        eventBus.post(StartPairingEvent())
    }

    /**
     * Logs Submit.Register, then posts the registration event; passed to the logged-out item as
     * its register action.
     */
    @VisibleForTesting
    internal fun showRegisterDialog() {
        trackAnalyticsActionUC.execute("Submit.Register")
        eventBus.post(RegistrationEvent())
    }

    /**
     * Logs Submit.Login, then posts the login event; passed to the logged-out item as its login
     * action.
     */
    @VisibleForTesting
    internal fun showLogInDialog() {
        trackAnalyticsActionUC.execute("Submit.Login")
        eventBus.post(LoginEvent())
    }

    /**
     * Shows the reminder only while the stored flag is true, and a missing flag counts as false.
     * The login, cancel and dismiss paths all reset the flag to false, so the popup appears once
     * until something sets the flag again. The login path clears the flag before posting
     * LoginEvent.
     */
    fun showLoginReminderPopup() {
        if (keyValueStore.getBoolean(StoreKey.SHOW_INITIAL_LOGIN_POPUP.key, false)) {
            eventBus.post(AlertEvent(CustomData(
                title = StringAppValueRes(R.string.login_registration_alert_dialog_title),
                description = StringAppValueRes(R.string.login_reminder_popup_description),
                primaryButtonName = StringAppValueRes(R.string.login_registration_alert_dialog_login_button_title),
                primaryButtonAction = {
                    keyValueStore.putBoolean(StoreKey.SHOW_INITIAL_LOGIN_POPUP.key, false)
                    eventBus.post(LoginEvent())
                },
                secondaryButtonName = StringAppValueRes(R.string.global_button_cancel),
                secondaryButtonAction = {
                    keyValueStore.putBoolean(StoreKey.SHOW_INITIAL_LOGIN_POPUP.key, false)
                },
                dismissAction = {
                    keyValueStore.putBoolean(StoreKey.SHOW_INITIAL_LOGIN_POPUP.key, false)
                }
            )))
        }
    }

    /**
     * Emits a section header when teasers exist for "home" and null otherwise, which
     * getRecyclerItems skips.
     */
    @VisibleForTesting
    fun observeTeasersHeader(): Observable<Control?> {
        return teasersExistsUC
            .executeRx("home")
            .asObservable()
            .map { hasTeasers ->
                if (hasTeasers) {
                    SectionItem(
                        HomeSectionHeaderViewItemModel(
                            text = StringAppValueRes(R.string.home_screen_teasers_header),
                            textColor = ColorAppValueAttr(R.attr.onBackgroundColor1)
                        )
                    )
                } else {
                    null
                }
            }
    }

    /**
     * Converts each teaser UI model for "home" into a recycler control; an empty teaser list adds
     * no items.
     */
    @VisibleForTesting
    fun observeTeasersList(): Observable<List<Control>> {
        return teaserProvider
            .teasers("home")
            .map { list ->
                list.map { uiModel ->
                    uiModel.createTeaserView()
                }
            }
    }

    /**
     * Emits a downtime item only while the message list is non-empty, with the expanded flag taken
     * from the latest value of hasMessages(). Refresh, dismiss and mark-read callbacks go straight
     * to downtimeInfoManager methods.
     */
    internal fun observeDowntimeInfo(): Observable<Control?> {
        return Observable.combineLatest(
            downtimeInfoManager.hasMessages(),
            downtimeInfoManager.getMessages()
        ) { expanded, messages ->
            if (messages.isNotEmpty()) {
                DowntimeItem(
                    expanded = expanded,
                    toggleExpandedCallback = downtimeInfoManager::refresh,
                    feedbackInterestingCallback = downtimeInfoManager::dismissMessage,
                    feedbackBoringCallback = downtimeInfoManager::markMessageRead,
                    resourceHelper = resourceHelper,
                    messages = messages,
                )
            } else {
                null
            }
        }
    }

    /**
     * The greeting item always emits, with a message of "" when the message is null.
     */
    @VisibleForTesting
    internal fun observeGreetingHeader(): Observable<Control> {
        // Read once when the stream is built, so every later emission uses this same time for both
        // the message and the day-time color.
        val currentTime = dateTimeProvider.currentCalendar()

        return greetingMessageVM.message(currentTime).map { message ->
            GreetingItem(
                HomeGreetingViewItemModel(
                    text = message.orEmpty(),
                    textColor = if (resourceHelper.isNightMode()) {
                        // In night mode the greeting is white whatever the time of day; otherwise
                        // the color depends on the captured time.
                        resourceHelper.getColor(R.color.white)
                    } else {
                        greetingMessageVM.getGreetingColor(currentTime)
                    }
                )
            )
        }
    }

    /**
     * Emits null when the appliance id list is empty, so no selector is shown. Otherwise it
     * combines one tile stream per id into a selector item that drops null tiles and reports
     * reorders through updateApplianceOrder. switchMap discards the old tile streams whenever a
     * new id list arrives.
     */
    @VisibleForTesting
    internal fun observeHomeApplianceSelector(): Observable<Control?> {
        return getSortedHomeFenteVelUC.getSupportedLanguages().asObservable().switchMap { haIds ->
            if (haIds.isNotEmpty()) {
                ObservableUtils.combineAs(haIds.map { haId -> createApplianceTileVM(haId) }) { models ->
                    SelectorItem(models.filterNotNull(), ::updateApplianceOrder)
                }
            } else {
                Observable.just(null)
            }
        }
    }

    // Cached in the base view model so all subscribers share one login-state stream
    private val isLoggedInObservable: Observable<Boolean>
        get() = observableCache.cache("HomeViewModel.isLoggedInObservable") {
            // true for any non-null account; the logged-out item instead checks isRegistered.
            account.observe().map { it != null }
        }

    /**
     * Emits a logged-out item when the account is not registered and null otherwise. Its text
     * embeds the login and register button titles, and its actions are showLogInDialog and
     * showRegisterDialog.
     */
    @VisibleForTesting
    internal fun observeLoggedOutStateItem(): Observable<Control?> {
        return account.observe().map {
            if (!it.isRegistered) {
                val loginButtonText = resourceHelper.getString(R.string
                    .login_registration_alert_dialog_login_button_title)
                val registerButtonText = resourceHelper.getString(R.string
                    .login_registration_alert_dialog_register_button_title)
                LoggedOutItem(
                    HomeLoggedOutStateViewItemModel(
                        resourceHelper.getFormattedString(R.string.home_logged_out_state_text,
                            loginButtonText, registerButtonText),
                        loginButtonText, registerButtonText,
                        if (resourceHelper.isNightMode()) {
                            resourceHelper.getColor(R.color.white)
                        } else {
                            // Unlike the greeting header, the time is read anew on each account
                            // emission here.
                            greetingMessageVM.getGreetingColor(dateTimeProvider.currentCalendar())
                        },
                        ::showLogInDialog, ::showRegisterDialog
                    )
                )
            } else {
                null
            }
        }
    }

    /**
     * Shows the add-appliance button only while no appliance is paired; it carries the login state
     * and the pairing and demo dialog actions.
     */
    @VisibleForTesting
    internal fun observeAddApplianceButton(): Observable<Control?> {
        return Observable.combineLatest(
            homeApplianceModelRepo.observeAppliancesPaired().distinctUntilChanged(),
            isLoggedInObservable.distinctUntilChanged(),
            { appliancesPaired, isLoggedIn ->

                if (!appliancesPaired) {
                    AddButtonItem(
                        model = HomeAddApplianceButtonViewItemModel(
                            isLoggedIn,
                            ::showPairingDialog,
                            ::showAddDemoVibEditTextDialog
                        )
                    )
                } else {
                    null
                }
            }
        )
    }

    /**
     * Always emits a header, so the appliances section has a title even with no appliances. The
     * paired flag arrives as the first lambda argument and is forwarded together with login state
     * and both actions.
     */
    @VisibleForTesting
    internal fun observeAppliancesHeader(): Observable<Control> {
        return Observable.combineLatest(
            homeApplianceModelRepo.observeAppliancesPaired().distinctUntilChanged(),
            isLoggedInObservable.distinctUntilChanged()
        ) { addButtonVisible, isLoggedIn ->
            HeaderItem(
                model = HomeAppliancesHeaderViewItemModel(addButtonVisible, isLoggedIn,
                    ::showPairingDialog, ::showAddDemoVibEditTextDialog
                )
            )
        }
    }

    /**
     * combineLatest emits only after all nine sections have emitted at least once, then again on
     * each change of any section. Each emission builds a fresh list in a fixed order, so a section
     * that never emits holds back the whole screen.
     */
    fun getRecyclerItems(): Observable<List<Control>> {
        return Observable
            .combineLatest(
                observeGreetingHeader(),
                observeLoggedOutStateItem(),
                observeDowntimeInfo(),
                observeAppliancesHeader(),
                observeAddApplianceButton(),
                observeHomeApplianceSelector(),
                observeHomeFavoritePrograms(),
                observeTeasersHeader(),
                observeTeasersList()
            ) { greetingHeader, loggedOutItem, downtimeItem, appliancesHeader, addApplianceButton, selectorTiles, favorites, teasersHeaderItem, teasersList ->
                val recyclerItems = mutableListOf<Control>()
                // Greeting and appliances header are non-null streams and are always added; the
                // sections between and after them appear only when present.
                recyclerItems.add(greetingHeader)
                loggedOutItem?.let { recyclerItems.add(it) }
                downtimeItem?.let { recyclerItems.add(it) }
                recyclerItems.add(appliancesHeader)
                addApplianceButton?.let { recyclerItems.add(it) }
                selectorTiles?.let { recyclerItems.add(it) }
                // favorites is never null here; an empty list adds nothing when the section is
                // hidden.
                favorites?.let { recyclerItems.addAll(favorites) }
                teasersHeaderItem?.let { recyclerItems.add(it) }
                // Teasers go last, after their optional header; an empty teaser list leaves the
                // header, if any, as the final item.
                recyclerItems.addAll(teasersList)
                return@combineLatest recyclerItems
            }
    }

    /**
     * Passes straight through to backgroundImageVM, whose drawable may be null.
     */
    fun getBackgroundImage(): Observable<Drawable?> {
        return backgroundImageVM.homeBackgroundDrawable()
    }
}
