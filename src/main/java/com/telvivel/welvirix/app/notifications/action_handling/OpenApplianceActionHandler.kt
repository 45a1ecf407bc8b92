/*
 * Routes an "openAppliance" action, given as a string map, to the appliance screen its context
 * asks for. handle reads the ids and the context from the map and waits until the module manager's
 * busy stream emits true. It then looks up the appliance through findAppliance and dispatches on
 * the lower-cased context to one of the private handlers. Each handler returns an Observable that,
 * once its conditions hold, posts a NavigateToDirectionEvent on the event bus and pushes true into
 * the shared cancel subject; every chain ends through takeUntil on the cancel observable built
 * from that subject. When a handler's preconditions fail it falls back to navigateToDash, and the
 * outer subscription is kept in the inherited subscriptions.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcapplianceonlineshop.usecases.IsOnlineShopLinksListNotEmptyUC
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsDemoApplianceUC
import com.telvivel.welvirix.app.homeappliance.usecases.IsIDosAvailableForApplianceUC
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.ApplianceParser
import com.telvivel.welvirix.app.utils.ApplianceStringMapper
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.getIgnoreCase
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.ProductBrand
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.navigation.navigationdirections.SubmitFeedbackNavTarget
import com.telvivel.welvirix.shared.utilities.extensions.asObservable
import app.homeappliance.HaBooleanSource
import app.toggles.FeatureToggleChecker
import app.logging2.loggerOf
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import app.homeappliance.data.ApplianceTypedReader
import rx.Observable
import rx.subjects.BehaviorSubject
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * mappingUtilitiesWrapper and homeApplianceModelRepo are only forwarded to the base class, with
 * ApplianceStringMapper as the default parser; the other dependencies feed the context handlers
 * below.
 */
class OpenApplianceActionHandler(
    val eventBus: EventBus,
    private val moduleManager: HomeApplianceModuleManager,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    val backendService: HubBackendStore,
    mappingUtilitiesWrapper: ApplianceParser = ApplianceStringMapper,
    private val isIDosAvailableForAppliance: IsIDosAvailableForApplianceUC,
    private val isApplianceConnectedUC: HaBooleanSource,
    homeApplianceModelRepo: HomeApplianceModelRepo,
    private val isOnlineShopLinksListNotEmptyUC: IsOnlineShopLinksListNotEmptyUC,
    private val isDemoApplianceUC: IsDemoApplianceUC,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val trackActionUC: TrackActionUC
) : OpenApplianceActionHandlerBase(eventBus, moduleManager, mappingUtilitiesWrapper, homeApplianceModelRepo) {

    override fun getActionType(): ActionHandler.ActionType = ActionHandler.ActionType.INTERNAL_LINK
    /**
     * Key for this handler; canHandle accepts any map, so handle itself must cope with missing or
     * unknown keys.
     */
    override fun getIdentifier(): String = "openAppliance"

    /**
     * Never rejects data: an empty map, an unknown appliance or an unknown context all end at a
     * dashboard screen instead.
     */
    override fun canHandle(data: Map<String, String>): Boolean = true

    /**
     * Opens the appliance screen selected by the context in [data]; always returns true.
     *
     * @param data the action parameters.
     */
    override fun handle(data: Map<String, String>): Boolean {
        // An empty map opens the overview dashboard at once, without creating a cancel subject or
        // a subscription.
        if (data.isEmpty()) {
            navigateToApplianceDashboard()
            return true
        }

        // String?.toBoolean() is true only for "true" in any letter case, so a missing extra or
        // any other value skips the shortcut tracking.
        if (data["app_shortcut_intent_extra"].toBoolean()) {
            trackActionUC.execute(
                "Shortcut.Execute",
                mapOf("SHORTCUT_DESTINATION" to "Appliance")
            )
        }

        // Both ids go to findAppliance; context picks the handler below, and contextDetail is used
        // only by the settings, program feedback and fridge content branches.
        val applianceId: String? = data.getIgnoreCase("applianceid")
        val targetAppliance: String? = data.getIgnoreCase("targetappliance")
        val contextData: String? = data.getIgnoreCase("context")
        val contextDetail: String? = data.getIgnoreCase("contextDetail")

        // Shared completion signal: every handler pushes true here after posting its navigation,
        // and the same subject is passed to the connecting hint and to createCancelObservable.
        val cancelSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

        val cancelObservable: Observable<Unit> = createCancelObservable(cancelSubject)

        showConnectingHint(cancelSubject)

        // filter keeps only true emissions, so nothing is dispatched until observeBusy reports
        // true; each further true emission repeats the lookup and dispatch, and flatMap merges all
        // inner streams until the cancel observable stops the chain.
        val subscription = moduleManager.observeBusy()
            .filter { it }
            .flatMap {
                // The lookup runs inside flatMap, so it sees the modules as they are at the moment
                // the busy flag turns true, not when handle was called.
                val homeApplianceModule = findAppliance(applianceId, targetAppliance)

                // Unknown appliance: go to the overview dashboard, signal completion so takeUntil
                // ends the chain, and emit nothing.
                if (homeApplianceModule == null) {
                    navigateToApplianceDashboard()
                    cancelSubject.onNext(true)
                    Observable.empty<Any>()
                } else {
                    val homeApplianceModel: ApplianceModel = homeApplianceModule.homeApplianceModel
                    // Matching is case-insensitive with a fixed locale, so "BriviVia" and
                    // "brivivia" pick the same branch on any device language. A missing
                    // context falls through to else and opens the dashboard, as does any
                    // unrecognised value.
                    when (contextData?.lowercase(Locale.ENGLISH)) {
                        "brivivia" -> handleBriviViaContextTypes(homeApplianceModel, cancelSubject, cancelObservable)
                        "map" -> handleContextMap(homeApplianceModel, cancelSubject, cancelObservable)
                        "control" -> {
                            // Control alone receives the full data map, because it reads the
                            // optional programGroup key from it.
                            handleControlContextTypes(data, homeApplianceModel, cancelSubject, cancelObservable)
                        }
                        "vitovideos" -> handleVitoVideosContextTypes(homeApplianceModel, cancelSubject, cancelObservable)
                        "diagnosis" -> handleDiagnosisContextTypes(homeApplianceModel, cancelSubject)
                        "settings" -> handleSettingsContextTypes(homeApplianceModel, contextDetail, cancelSubject, cancelObservable)

                        "programfeedback" -> {
                            // contextDetail may be null here; only the dryer branch depends on it.
                            handleProgramFeedbackContextTypes(
                                homeApplianceModel,
                                contextDetail,
                                cancelSubject,
                                cancelObservable
                            )
                        }
                        "details" -> navigateToDash(homeApplianceModel, cancelSubject, cancelObservable)
                        "fridgecontents" -> {
                            handleFridgeContentsContextTypes(
                                homeApplianceModel,
                                contextDetail,
                                cancelSubject,
                                cancelObservable
                            )
                        }
                        "playlist" -> handlePlaylistContextTypes(homeApplianceModel, cancelSubject, cancelObservable)
                        "easystart" -> handleEasyStartContextTypes(homeApplianceModel, cancelSubject, cancelObservable)
                        "onlineshop" -> handleOnlineShopContextTypes(homeApplianceModel, cancelSubject, cancelObservable)
                        "taskplanning" -> handleTaskPlanningContextTypes(homeApplianceModel, cancelSubject, cancelObservable)
                        "detergentdosing" -> handleDetergentDosingContextTypes(homeApplianceModel, cancelSubject, cancelObservable)
                        else -> navigateToDash(homeApplianceModel, cancelSubject, cancelObservable)
                    }
                }
            }
            .takeUntil(cancelObservable)
            .subscribe()
        // Keeping the subscription lets the base class own its lifetime; handle returns before any
        // navigation has happened.
        subscriptions.add(subscription)

        return true
    }

    /**
     * Waits until the appliance reports connected, then maps each iDos availability value through
     * DetergentDosingResultFunction, which decides where to go.
     */
    private fun handleDetergentDosingContextTypes(
        homeApplianceModel: ApplianceModel,
        cancelSubject: BehaviorSubject<Boolean>,
        cancelObservable: Observable<Unit>
    ): Observable<Unit> {
        val haId = homeApplianceModel.applianceInformation.identifier
        // filter { it == true } drops both false and null, so a disconnected appliance leaves this
        // branch waiting until it connects or the chain is cancelled.
        return isApplianceConnectedUC.observeFlag(haId)
            .asObservable()
            .filter { it == true }
            .flatMap {
                isIDosAvailableForAppliance.observeIDosAvailable(haId).map {
                    DetergentDosingResultFunction(
                        handler = this,
                        cancelSubject = cancelSubject,
                        haId = haId,
                        homeApplianceModel = homeApplianceModel,
                        cancelObservable = cancelObservable
                    )(it)
                }
            }
            .takeUntil(cancelObservable)
    }

    /**
     * The map screen is offered only for cleaning robots; any other group, including a null group,
     * is logged and sent to the appliance dashboard.
     */
    private fun handleContextMap(
        homeApplianceModel: ApplianceModel,
        cancelSubject: BehaviorSubject<Boolean>,
        cancelObservable: Observable<Unit>
    ): Observable<Any> {
        val device: HomeApplianceGroup? = homeApplianceModel.applianceInformation.homeApplianceGroup
        if (device != HomeApplianceGroup.CLEANING_ROBOT) {
            loggerOf(this)
                .warn("Could not open map for Appliance type {}, navigate to dash screen.", device)

            return navigateToDash(homeApplianceModel, cancelSubject, cancelObservable)
        }
        // switchMap follows only the maps availability of the latest view model; an earlier view
        // model's stream is dropped when a new one arrives.
        val mapsAvailable = homeApplianceModel
            .homeApplianceViewModelObservable
            .switchMap { homeApplianceViewModel: HomeApplianceViewModel -> MapsAvailableFunction(homeApplianceViewModel) }

        val applianceId: String = homeApplianceModel.applianceInformation.identifier
        // Navigation happens only on true values of ObservableUtils.allTrue over maps availability
        // and connection, and each such value is passed to OpenApplianceScreenFunction.
        return ObservableUtils.allTrue(
            mapsAvailable,
            isApplianceConnectedUC.observeFlag(applianceId).asObservable()
        )
            .filter { it == true }
            .takeUntil(cancelObservable)
            .map {
                OpenApplianceScreenFunction(
                    applianceId,
                    this,
                    cancelSubject
                )(it)
            }
    }

    /**
     * Task planning also applies only to cleaning robots, and WELVIRIX-brand robots are sent to
     * the dashboard as well.
     */
    private fun handleTaskPlanningContextTypes(
        homeApplianceModel: ApplianceModel,
        cancelSubject: BehaviorSubject<Boolean>,
        cancelObservable: Observable<Unit>
    ): Observable<Any> {
        val device: HomeApplianceGroup? = homeApplianceModel.applianceInformation.homeApplianceGroup
        if (device != HomeApplianceGroup.CLEANING_ROBOT) {
            loggerOf(this)
                .warn("Could not open task planning for Appliance type {}", device)
            return navigateToDash(homeApplianceModel, cancelSubject, cancelObservable)
        }
        val applianceDevice = homeApplianceModel
            .applianceInformation
        // productBrand is compared by equality, so a null brand counts as not WELVIRIX and takes
        // the task planning path.
        val isWelviRixCore = applianceDevice.productBrand == ProductBrand.WELVIRIX

        return when {
            // The inner return leaves the function directly; the result is the same as yielding
            // the value from the when.
            isWelviRixCore -> return navigateToDash(homeApplianceModel, cancelSubject, cancelObservable)
            else -> {
                val applianceId: String = applianceDevice.identifier
                // Unlike the map context there is no filter here: every connection value, false
                // included, goes to TaskPlanningConfirm, which decides what to do with it.
                isApplianceConnectedUC.observeFlag(applianceId)
                    .asObservable()
                    .takeUntil(cancelObservable)
                    .map {
                        TaskPlanningConfirm(applianceId, this, cancelSubject)(it)
                    }
            }
        }
    }

    /**
     * Easy start is supported for dishwashers, washers and dryers; each view model emission is
     * mapped through EasyStartFunction with the group that matched.
     */
    private fun handleEasyStartContextTypes(
        homeApplianceModel: ApplianceModel,
        cancelSubject: BehaviorSubject<Boolean>,
        cancelObservable: Observable<Unit>
    ): Observable<Any> {
        val device = homeApplianceModel
            .applianceInformation
            .homeApplianceGroup
        return when (device) {
            HomeApplianceGroup.DISHWASHER,
            HomeApplianceGroup.WASHER,
            HomeApplianceGroup.DRYER -> homeApplianceModel
                .homeApplianceViewModelObservable
                .takeUntil(cancelObservable)
                .map {
                    EasyStartFunction(
                        homeApplianceGroup = device,
                        homeApplianceModel = homeApplianceModel,
                        handler = this,
                        cancelSubject = cancelSubject,
                        cancelObservable = cancelObservable
                    )(it)
                }

            else -> {
                loggerOf(this)
                    .warn("Could not open easyStart for Appliance type {}, navigate to dash screen.", device)

                navigateToDash(homeApplianceModel, cancelSubject, cancelObservable)
            }
        }
    }

    private fun handleOnlineShopContextTypes(
        homeApplianceModel: ApplianceModel,
        cancelSubject: BehaviorSubject<Boolean>,
        cancelObservable: Observable<Unit>
    ): Observable<Any> {
        // Both checks are read once when the branch is chosen; toggling the feature later does not
        // change the path of this action.
        val isFeatureToggleEnabled: Boolean = isFeatureToggleEnabledUC.isEnabled(FeatureToggle.APPLIANCE_D2C_SHOP_INTEGRATION)
        // A null answer counts as a demo appliance, so an appliance whose demo status is unknown
        // never opens the shop and gets the dashboard instead.
        val isDemoAppliance: Boolean = isDemoApplianceUC.isDemoAppliance(homeApplianceModel.applianceInformation.identifier) ?: true
        return when {
            !isFeatureToggleEnabled -> {
                loggerOf(this)
                    .info("Could not open online shop screen through action handler, as feature toggle is disabled.")
                navigateToDash(homeApplianceModel, cancelSubject, cancelObservable)
            }
            isDemoAppliance -> {
                loggerOf(this)
                    .info("Could not open online shop screen through action handler as this is a demo appliance")
                navigateToDash(homeApplianceModel, cancelSubject, cancelObservable)
            }
            else -> {
                val applianceDeviceId: String = homeApplianceModel.applianceInformation.identifier
                // Each emptiness value is handed to OnlineShopConnectionFunction as a side effect;
                // if no value arrives within 5 seconds of subscribing or of the previous one,
                // timeout raises an error, and onErrorResumeNext passes that error, like any
                // upstream error, to OnlineShopTimeoutFunction.
                isOnlineShopLinksListNotEmptyUC.isNotEmpty(applianceDeviceId).takeUntil(cancelObservable)
                    .doOnNext { isOnlineShopLinksListNotEmpty: Boolean ->
                        OnlineShopConnectionFunction(applianceDeviceId, this, cancelSubject)(isOnlineShopLinksListNotEmpty)
                    }
                    .timeout(5L, TimeUnit.SECONDS)
                    .onErrorResumeNext {
                        OnlineShopTimeoutFunction(
                            cancelSubject = cancelSubject,
                            haId = applianceDeviceId,
                            handler = this
                        )(it)
                    } as Observable<Any>
            }
        }
    }

    /**
     * The playlist screen applies only to coffee makers; every value of the playlist mode flag,
     * true or false, is passed to PlaylistFunction.
     */
    private fun handlePlaylistContextTypes(
        homeApplianceModel: ApplianceModel,
        cancelSubject: BehaviorSubject<Boolean>,
        cancelObservable: Observable<Unit>
    ): Observable<Any> {
        val device = homeApplianceModel
            .applianceInformation
            .homeApplianceGroup
        if (device != HomeApplianceGroup.COFFEE_MAKER) {
            loggerOf(this)
                .warn("Could not open playList for Appliance type {}", device)
            return navigateToDash(homeApplianceModel, cancelSubject, cancelObservable)
        }
        return homeApplianceModel
            .applianceModel
            .observeFlag("ConsumerProducts.CoffeeMaker.Setting.PlaylistMode")
            .takeUntil(cancelObservable)
            .map { isPlaylistModeEnabled ->
                PlaylistFunction(homeApplianceModel, this, cancelSubject)(isPlaylistModeEnabled)
            }
    }

    /**
     * Opens the program assistant web app in the internal web view; unlike most branches,
     * connection is read once through isConnected() rather than observed, so an appliance that is
     * offline at dispatch goes straight to the dashboard.
     */
    private fun handleBriviViaContextTypes(
        homeApplianceModel: ApplianceModel,
        cancelSubject: BehaviorSubject<Boolean>,
        cancelObservable: Observable<Unit>
    ): Observable<Any> {
        // Lower-casing with Locale.ROOT keeps the path segment independent of the device language,
        // e.g. type "Oven" gives the segment "oven".
        val applianceType = homeApplianceModel
            .applianceInformation
            .type()
            .lowercase(Locale.ROOT)
        val haId = homeApplianceModel
            .applianceInformation
            .identifier
        val connected = homeApplianceModel
            .applianceOperations
            .isConnected()
        return when {
            !connected -> {
                loggerOf(this)
                    .warn("Could not open Program Assistant for Appliance type {}, navigate to dash screen.", applianceType)
                navigateToDash(homeApplianceModel, cancelSubject, cancelObservable)
            }
            else -> {
                // The URL becomes "<baseUrl>/program-assistant-webapp/<type>?haId=<identifier>",
                // with the base URL read from the hub store at the moment the branch runs.
                val hubBackendUrl = backendService.baseUrl
                val url = "$hubBackendUrl/program-assistant-webapp/$applianceType?haId=$haId"
                val pathEvent = NavigateToDirectionEvent(NavGraphDirections.navigateToInternalWebView(url, true, true))
                // The string is only a trigger for a single emission; map posts the event and
                // signals completion, so each value it emits is Unit.
                Observable.just("OpenApplianceActionHandler.handleBriviViaContextTypes")
                    .takeUntil(cancelObservable)
                    .map {
                        eventBus.post(pathEvent)
                        cancelSubject.onNext(true)
                    }
            }
        }
    }

    /**
     * Reads the cameras setting as a typed Boolean: null falls back to the dashboard, true with a
     * non-blank detail goes to NewFridgeContentFunction, true without a detail opens the new
     * refrigeration content screen, and false goes to the dashboard.
     */
    private fun handleNewFridgeContentContextTypes(
        homeApplianceModel: ApplianceModel,
        contextDetail: String?,
        cancelSubject: BehaviorSubject<Boolean>,
        cancelObservable: Observable<Unit>
    ): Observable<Any> {
        val haId: String = homeApplianceModel.applianceInformation.identifier

        // The setting is observed, so a later change of the cameras value runs the choice again
        // until the chain is cancelled.
        return getPropertyValueUC.observe(
            haId,
            "Refrigeration.Common.Setting.EnableCameras",
            Boolean::class
        )
            .takeUntil(cancelObservable)
            .flatMap { camerasAllowed: Boolean? ->
                if (camerasAllowed == null) {
                    navigateToDash(homeApplianceModel, cancelSubject, cancelObservable)
                } else when {
                    // isNullOrBlank treats "" and "  " like null, so only a detail with visible
                    // characters reaches NewFridgeContentFunction.
                    camerasAllowed && !contextDetail.isNullOrBlank() ->
                        Observable.just<Any>(NewFridgeContentFunction(haId, contextDetail, this, cancelSubject, homeApplianceModel, cancelObservable)(camerasAllowed))
                    camerasAllowed && contextDetail.isNullOrBlank() ->
                        Observable.just<Any>(eventBus.post(NavigateToDirectionEvent(NavGraphDirections.navigateToRefrigerationContentNew(haId))).also { cancelSubject.onNext(true) })
                    else ->
                        navigateToDash(homeApplianceModel, cancelSubject, cancelObservable)
                }
            }
    }

    /**
     * Fridge contents apply to refrigerators, fridge freezers, freezers and wine coolers; the PRF
     * content detail toggle, read once per call, picks the new typed-setting path or the older
     * flag path.
     */
    private fun handleFridgeContentsContextTypes(
        homeApplianceModel: ApplianceModel,
        contextDetail: String?,
        cancelSubject: BehaviorSubject<Boolean>,
        cancelObservable: Observable<Unit>
    ): Observable<Any> {
        val device = homeApplianceModel
            .applianceInformation
            .homeApplianceGroup
        when (device) {
            HomeApplianceGroup.REFRIGERATOR,
            HomeApplianceGroup.FRIDGE_FREEZER,
            HomeApplianceGroup.FREEZER,
            HomeApplianceGroup.WINE_COOLER -> {
                return if (isPrfContentDetailEnabled()) {
                    handleNewFridgeContentContextTypes(homeApplianceModel, contextDetail, cancelSubject, cancelObservable)
                } else {
                    handleOldFridgeContentContextTypes(homeApplianceModel, cancelSubject, cancelObservable)
                }
            }

            else -> {
                loggerOf(this)
                    .warn("Could not open fridge contents for Appliance type {}", device)
                return navigateToDash(homeApplianceModel, cancelSubject, cancelObservable)
            }
        }
    }

    /**
     * The cameras flag stream is built once and re-subscribed inside switchMap for each new view
     * model, so only the latest view model is paired with the flag.
     */
    private fun handleOldFridgeContentContextTypes(
        homeApplianceModel: ApplianceModel,
        cancelSubject: BehaviorSubject<Boolean>,
        cancelObservable: Observable<Unit>
    ): Observable<Any> {
        val camerasAllowedObservable = homeApplianceModel.applianceModel
            .observeFlag("Refrigeration.Common.Setting.EnableCameras")
        return homeApplianceModel
            .homeApplianceViewModelObservable
            .switchMap { applianceViewModel ->
                val haId = homeApplianceModel.applianceInformation.identifier
                return@switchMap camerasAllowedObservable
                    .map { camerasAllowed ->
                        if (camerasAllowed) {
                            OldFridgeContentVisibleFunction(applianceViewModel, homeApplianceModel, this, cancelSubject, cancelObservable)(true)
                        } else {
                            OldFridgeContentVisibleFunction(applianceViewModel, homeApplianceModel, this, cancelSubject, cancelObservable)(false)
                        }
                    }
            }
            .takeUntil(cancelObservable)
    }

    /**
     * Maps each visibility value from the caller through LearningDishwasherFeedbackFunction;
     * cancellation is applied by the caller.
     */
    private fun handleLearningDishwasherFeedback(
        isVisible: Observable<Boolean>,
        homeApplianceModel: ApplianceModel,
        cancelSubject: BehaviorSubject<Boolean>,
        cancelObservable: Observable<Unit>
    ): Observable<Any> {
        return isVisible.map {
            LearningDishwasherFeedbackFunction(
                homeApplianceModel,
                this,
                cancelSubject,
                cancelObservable
            )(it)
        }
    }

    /**
     * Dryers need contextDetail as the feedback key, dishwashers use the combined learning
     * feedback settings, and every other group, or a null group, goes to the dashboard.
     */
    private fun handleProgramFeedbackContextTypes(
        homeApplianceModel: ApplianceModel,
        contextDetail: String? = null,
        cancelSubject: BehaviorSubject<Boolean>,
        cancelObservable: Observable<Unit>
    ): Observable<Any> {
        val device = homeApplianceModel
            .applianceInformation
            .homeApplianceGroup
        return when (device) {
            HomeApplianceGroup.DRYER -> return handleDryerFeedbackContextTypes(homeApplianceModel, contextDetail, cancelSubject, cancelObservable)
            HomeApplianceGroup.DISHWASHER -> {
                return handleLearningDishwasherFeedback(
                    isVisible = combineDishwasherFeedback(homeApplianceModel),
                    homeApplianceModel = homeApplianceModel,
                    cancelSubject = cancelSubject,
                    cancelObservable = cancelObservable
                ).takeUntil(cancelObservable)
            }
            else -> {
                loggerOf(this)
                    .warn("Could not program feedback for Appliance type {}", device)
                return navigateToDash(homeApplianceModel, cancelSubject, cancelObservable)
            }
        }
    }

    private fun handleDryerFeedbackContextTypes(
        homeApplianceModel: ApplianceModel,
        contextDetail: String?,
        cancelSubject: BehaviorSubject<Boolean>,
        cancelObservable: Observable<Unit>
    ): Observable<Any> {
        // Only null falls back to the dashboard; an empty or blank detail is passed on to the
        // feedback target unchanged.
        if (contextDetail == null) {
            loggerOf(this).error("Context detail is empty")
            return navigateToDash(homeApplianceModel, cancelSubject, cancelObservable)
        }

        val feedbackDirection = NavGraphDirections.navigateToSubmitFeedback(
            SubmitFeedbackNavTarget.Feedback(homeApplianceModel.applianceInformation.identifier, contextDetail)
        )
        val request = NavigateToDirectionEvent(feedbackDirection)

        // Navigation is posted synchronously while flatMap runs, so the empty Observable only
        // tells the outer chain that nothing more will follow.
        eventBus.post(request)
        cancelSubject.onNext(true)

        return Observable.empty()
    }

    /**
     * Remote diagnostics opens at once, without waiting for the view model or for a connection.
     */
    private fun handleDiagnosisContextTypes(
        homeApplianceModel: ApplianceModel,
        cancelSubject: BehaviorSubject<Boolean>
    ): Observable<Any> {
        val haId = homeApplianceModel.applianceInformation.identifier
        val event = NavigateToDirectionEvent(NavGraphDirections.navigateToRemoteDiagnostics(haId))
        eventBus.post(event)
        cancelSubject.onNext(true)
        return Observable.empty()
    }

    /**
     * scrollToFmfKey is the action's contextDetail; it is handed to the settings direction
     * together with the identifier and true, and posted once the view model is available.
     */
    private fun handleSettingsContextTypes(
        homeApplianceModel: ApplianceModel,
        scrollToFmfKey: String?,
        cancelSubject: BehaviorSubject<Boolean>,
        cancelObservable: Observable<Unit>
    ): Observable<Any> =
        getObservableForHomeApplianceViewModel(
            homeApplianceModel,
            NavigateToDirectionEvent(NavGraphDirections.navigateToApplianceSettings(homeApplianceModel.applianceInformation.identifier, true, scrollToFmfKey)),
            cancelSubject,
            cancelObservable
        )

    /**
     * Fallback used by most branches: it opens the appliance dashboard once the view model is
     * available, rather than the overview dashboard used when no appliance matches.
     */
    internal fun navigateToDash(
        homeApplianceModel: ApplianceModel,
        cancelSubject: BehaviorSubject<Boolean>,
        cancelObservable: Observable<Unit>
    ): Observable<Any> =
        getObservableForHomeApplianceViewModel(
            homeApplianceModel,
            NavigateToDirectionEvent(NavGraphDirections.navigateToApplianceDash(homeApplianceModel.applianceInformation.identifier)),
            cancelSubject,
            cancelObservable
        )

    /**
     * Posts [event] as soon as the appliance view model is available.
     */
    private fun getObservableForHomeApplianceViewModel(
        homeApplianceModel: ApplianceModel,
        event: NavigateToDirectionEvent,
        cancelSubject: BehaviorSubject<Boolean>,
        cancelObservable: Observable<Unit>
    ): Observable<Any> =
        homeApplianceModel
            .homeApplianceViewModelObservable
            .distinctUntilChanged()
            .takeUntil(cancelObservable)
            .map { homeApplianceViewModel: HomeApplianceViewModel? ->
                if (homeApplianceViewModel != null) {
                    // A null view model emits Unit without posting; distinctUntilChanged keeps a
                    // repeated view model from posting twice, and the post happens for the first
                    // non-null one.
                    eventBus.post(event)
                    cancelSubject.onNext(true)
                }
            }

    /**
     * Read synchronously on every call, so each fridge action sees the current toggle state.
     */
    private fun isPrfContentDetailEnabled(): Boolean =
        isFeatureToggleEnabledUC.isEnabled(FeatureToggle.PRF_CONTENT_DETAIL)

    /**
     * Combines the three learning dishwasher feedback settings with a logical and.
     */
    private fun combineDishwasherFeedback(homeApplianceModel: ApplianceModel): Observable<Boolean> {
        val cleaningFeedback = homeApplianceModel.applianceModel
            .observeEnabled("Dishcare.Dishwasher.Setting.LearningDishwasher.Feedback.Cleaning")
        val dryingFeedback = homeApplianceModel.applianceModel
            .observeEnabled("Dishcare.Dishwasher.Setting.LearningDishwasher.Feedback.Drying")
        val durationFeedback = homeApplianceModel.applianceModel
            .observeEnabled("Dishcare.Dishwasher.Setting.LearningDishwasher.Feedback.Duration")
        // Emits false as long as any one of the cleaning, drying or duration feedback settings is
        // not enabled.
        return ObservableUtils.allTrue(cleaningFeedback, dryingFeedback, durationFeedback)
    }

    /**
     * A programGroup key opens that group's control screen; without it, the elvis falls back to
     * handleControls from the base class.
     */
    private fun handleControlContextTypes(
        data: Map<String, String>,
        homeApplianceModel: ApplianceModel,
        cancelSubject: BehaviorSubject<Boolean>,
        cancelObservable: Observable<Unit>
    ): Observable<Unit> = data.getIgnoreCase("programGroup")
        ?.let {
            handleProgramGroup(
                homeApplianceModel = homeApplianceModel,
                programGroup = it,
                cancelSubject = cancelSubject,
                cancelObservable = cancelObservable
            )
        } ?: handleControls(homeApplianceModel, cancelSubject, cancelObservable)

    /**
     * combineLatest emits nothing until both streams have emitted once; after that each emission
     * yields Unit, and navigation is posted only while the appliance is connected and a view model
     * is present.
     */
    private fun handleProgramGroup(
        homeApplianceModel: ApplianceModel,
        programGroup: String,
        cancelSubject: BehaviorSubject<Boolean>,
        cancelObservable: Observable<Unit>
    ): Observable<Unit> =
        Observable.combineLatest(
            homeApplianceModel.homeApplianceViewModelObservable,
            isApplianceConnectedUC.observeFlag(homeApplianceModel.applianceInformation.identifier)
                .asObservable()
        ) { homeAppliance: HomeApplianceViewModel?, isConnected: Boolean? ->
            if (isConnected == true && homeAppliance != null) {
                // The direction is computed for the current appliance model and the requested
                // group; completion is signalled right after posting, so the chain ends on the
                // cancel signal.
                val routeToProgramGroup = getControlNavDirections(homeApplianceModel, programGroup)
                eventBus.post(NavigateToDirectionEvent(routeToProgramGroup))
                cancelSubject.onNext(true)
            }
            Unit
        }.takeUntil(cancelObservable)

    /**
     * Videos need both the timelapse video setting on the appliance and the VITO_VIDEO feature
     * toggle; every combined value, false included, goes to VitoVideosConfirm, which decides the
     * screen.
     */
    private fun handleVitoVideosContextTypes(
        homeApplianceModel: ApplianceModel,
        cancelSubject: BehaviorSubject<Boolean>,
        cancelObservable: Observable<Unit>
    ): Observable<Any> {
        val vitoVideoEnabled = homeApplianceModel
            .applianceModel
            .observeFlag("BSH.Common.Setting.Camera.001.TimelapseVideoEnabled")

        val hasVitoVideosParameter: Observable<Boolean> = ObservableUtils.allTrue(
            vitoVideoEnabled,
            isFeatureToggleEnabledUC.observeToggle(FeatureToggle.VITO_VIDEO)
        )

        return hasVitoVideosParameter
            .map {
                VitoVideosConfirm(
                    homeApplianceModel,
                    this,
                    cancelSubject,
                    cancelObservable
                )(it)
            }
            .takeUntil(cancelObservable)
    }
}
