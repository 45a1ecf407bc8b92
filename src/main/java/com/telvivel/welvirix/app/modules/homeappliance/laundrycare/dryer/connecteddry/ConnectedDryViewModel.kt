/*
 * Drives a dryer's connected-dry card by combining the HCA connection flag and the dryer's
 * ConnectedDry operation status into a ConnectedDryState, which is cached and shared by most
 * public observables. A stepwise program check (NONE, MOISTURE, CAPACITY, TIME, DONE, or ERROR)
 * runs through programCheckSubject. startProgramCheck subscribes programCheckStream into that
 * subject, so each step's observable emits the next step back into it. During the check the dryer
 * is switched to the ConnectedDry program, the washer details are fetched over REST and stored in
 * value properties, and the check then waits for a recommended program. The public visibility,
 * icon, text and command observables derive from the state, the current step and those properties;
 * clearConnectedDryState stops the loop and resets them all.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.connecteddry

import com.telvivel.welvirix.app.NavGraphDirections
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.navigation.Navigation
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.base.BaseViewModel
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.services.rest.data.ConnectedDryDetails
import com.telvivel.welvirix.app.utils.DefaultPropertyResolver
import com.telvivel.welvirix.app.utils.PropertyResolver
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.runOrLog
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import com.telvivel.welvirix.shared.utilities.extensions.isTrue
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import app.logging2.loggerOf
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import app.properties.ValueProperty
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import app.devsettings.DeveloperSettings
import java.util.concurrent.TimeUnit

/**
 * Every appliance-derived observable below falls back to Observable.just(null) or
 * Observable.just(false) when homeApplianceModule or its model chain is null. Every delay and
 * timeout in the check runs on timeScheduler, so passing another scheduler changes where those
 * timers fire.
 */
class ConnectedDryViewModel @JvmOverloads constructor(
    dao: DaoManager,
    resourceHelper: ResourceHelper,
    userSettings: DeveloperSettings,
    context: Context,
    private val restClient: RestClient,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val homeApplianceModule: HomeApplianceController<HomeApplianceViewModel>?,
    private val moduleManager: HomeApplianceModuleManager,
    private val isHcaConnected: Observable<Boolean>,
    internal val eventBus: EventBus,
    private val propertyUtilsWrapper: PropertyResolver = DefaultPropertyResolver(),
    private val timeScheduler: Scheduler = Schedulers.computation(),
    private val featureKeyTitleUC: GetFeatureKeyTitleUC
) : BaseViewModel(dao, resourceHelper, userSettings, context) {

    /**
     * Holds the link from programCheckStream into programCheckSubject that startProgramCheck
     * creates. clearConnectedDryState unsubscribes it and sets it to null, which stops the step
     * loop.
     */
    private var subscription: Subscription? = null

    /**
     * Raw recommended program string from the REST details, set by applyConnectedDryDetails. The
     * capacity step waits until it is non-empty, and the start and adjust commands are enabled by
     * it.
     */
    private val recommendedProgram = ValueProperty.create<String?>()
    /**
     * Raw washer program string from the REST details; washerProgramDescription parses it into
     * option names.
     */
    private val sourceProgram = ValueProperty.create<String?>()
    /**
     * Appliance id of the washer that supplied the details; applyConnectedDryDetails resolves it
     * into applianceModuleSubject.
     */
    private val source = ValueProperty.create<String?>()
    private val sourceProgramTime = ValueProperty.create<Long?>()
    /**
     * Feature key taken from the recommended program JSON by getProgramFeatureKey. It is null when
     * the JSON cannot be parsed or has no key, and it drives the recommended program icon and
     * title.
     */
    private val recommendedProgramFeatureKey = ValueProperty.create<String?>()
    /**
     * Feature key taken from the washer program JSON in the same way; the washer program icon and
     * title use it.
     */
    private val sourceProgramFeatureKey = ValueProperty.create<String?>()
    /**
     * Controller of the washer named by source, as resolved by moduleManager. While it is null,
     * the washer group, the washer section title and the washer description stay hidden or null.
     */
    private val applianceModuleSubject = ValueProperty.create<HomeApplianceController<HomeApplianceViewModel>?>(null as HomeApplianceController<HomeApplianceViewModel>?)

    /**
     * Current check step. Null means no check has run or the state was cleared without error;
     * ERROR and DONE are terminal. It starts with a null value, so every combineLatest that uses
     * it emits at once.
     */
    internal val programCheckSubject = BehaviorSubject.create<ConnectedDryProgramCheck?>(null as ConnectedDryProgramCheck?)

    // Each step of the program check emits the following step, which is fed back into programCheckSubject
    private var programCheckStream: Observable<ConnectedDryProgramCheck?> = programCheckSubject.distinctUntilChanged()
        .flatMap<ConnectedDryProgramCheck?> { programCheckStep ->
            when (programCheckStep) {
                // Every step observable first re-emits its own step. distinctUntilChanged drops
                // that echo, so only the next step starts another branch.
                ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_NONE -> getCheckActionsNoneToMoistureObservable()
                ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_MOISTURE -> getCheckActionsMoistureToCapacityObservable()
                ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_CAPACITY -> getCheckActionsCapacityToTimeObservable()
                // The TIME step only waits 1 s and then emits DONE.
                ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_TIME -> getCheckActionsDoneObservable()
                else -> Observable.just(programCheckStep)
            }
        }

    /**
     * Resets the check and every value from the REST details. causeError picks the step that is
     * left behind: ERROR or null.
     */
    private fun clearConnectedDryState(causeError: Boolean) {
        loggerOf(this).debug("resetConnectedDryProgram causeError:{}", causeError)
        // The stream is unsubscribed before the subject is written, so no pending delayed step can
        // overwrite the reset value afterwards.
        subscription?.unsubscribe()
        subscription = null

        // ERROR together with PROGRAM_AVAILABLE shows the no-recommendation icon and text and the
        // select-program button. Null returns the card to its start state with the
        // request-calculation views.
        programCheckSubject.onNext(if(causeError) ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_ERROR else null)

        // Each property is written only when it is not already null, so a property that is already
        // empty is not set again.
        if (source.get() != null)
            source.set(null)

        if (sourceProgram.get() != null)
            sourceProgram.set(null)

        if (recommendedProgram.get() != null)
            recommendedProgram.set(null)

        if (sourceProgramTime.get() != null)
            sourceProgramTime.set(null)

        if (recommendedProgramFeatureKey.get() != null)
            recommendedProgramFeatureKey.set(null)

        if (sourceProgramFeatureKey.get() != null)
            sourceProgramFeatureKey.set(null)

        if (applianceModuleSubject.get() != null)
            applianceModuleSubject.set(null)

    }

    /**
     * Cached under a fixed key so that all the combineLatest calls below share one upstream. With
     * no appliance model, the status source is just(null), which maps to UNBOUND while connected.
     */
    private val connectedDryState: Observable<ConnectedDryState> = observableCache.cache("ConnectedDryViewModel.connectedDryState") {
        Observable.combineLatest(
            isHcaConnected.distinctUntilChanged(),
            homeApplianceModule?.homeApplianceModel?.applianceModel?.observeValue<Any?>("LaundryCare.Dryer.Status.ConnectedDry.OperationStatus")
                ?.distinctUntilChanged() ?: Observable.just(null),
            { hcaConnected, operationStatus ->
                if (!hcaConnected) {
                    // A lost HCA connection overrides any status the dryer last reported.
                    ConnectedDryState.CONNECTED_DRY_STATE_DISCONNECTED
                } else {
                    // Only the text after the last '.' is compared, so a fully qualified enum
                    // value and a bare name map alike. For example, "X.Y.Calculating" becomes
                    // "Calculating" and maps to CALCULATING; any unknown text maps to ERROR.
                    when (operationStatus?.toString()?.substringAfterLast('.')) {
                        null, "Unbound" -> ConnectedDryState.CONNECTED_DRY_STATE_UNBOUND
                        "BoundNoData" -> ConnectedDryState.CONNECTED_DRY_STATE_BOUND_NO_DATA
                        "WasherProgramActive" -> ConnectedDryState.CONNECTED_DRY_STATE_WASHER_PROGRAM_ACTIVE
                        "Calculating" -> ConnectedDryState.CONNECTED_DRY_STATE_CALCULATING
                        "ProgramAvailable" -> ConnectedDryState.CONNECTED_DRY_STATE_PROGRAM_AVAILABLE
                        "ProgramNotFound" -> ConnectedDryState.CONNECTED_DRY_STATE_PROGRAM_NOT_FOUND
                        else -> ConnectedDryState.CONNECTED_DRY_STATE_ERROR
                    }
                }
            })
    }

    /**
     * Estimated and original program times feed timeBenefitDescription only.
     */
    private val estimatedTotalProgramTime: Observable<Int?> = homeApplianceModule?.homeApplianceModel?.applianceModel?.observeValue("BSH.Common.Option.EstimatedTotalProgramTime") ?: Observable.just(null)

    private val originalProgramTime: Observable<Int?> = homeApplianceModule?.homeApplianceModel?.applianceModel?.observeValue("LaundryCare.Dryer.Option.ConnectedDry.OriginalProgramTime") ?: Observable.just(null)

    /**
     * Watched by the moisture step, the start-enabled check and the reset binder to see whether
     * the dryer refers to the ConnectedDry program.
     */
    private val referToProgram: Observable<ProgramDescription?> = homeApplianceModule?.homeApplianceModel?.applianceModel?.observeValue("LaundryCare.Common.Option.ReferToProgram") ?: Observable.just(null)

    /**
     * Part of isStartCommandEnabled; it is false when no appliance model exists.
     */
    private val remoteStartAllowed = homeApplianceModule?.homeApplianceModel?.applianceModel?.observeValue<Boolean>("BSH.Common.Status.RemoteControlStartAllowed")?.isTrue() ?: Observable.just(false)

    /**
     * The first check step stays at NONE while this is true.
     */
    private val localControlActive = homeApplianceModule?.homeApplianceModel?.applianceModel?.observeValue<Boolean>("BSH.Common.Status.LocalControlActive")?.isTrue() ?: Observable.just(false)

    /**
     * The request button shows only when a program is available and no check has started or the
     * check was cleared without error.
     */
    fun requestCalculateStateViewsVisible(): Observable<Boolean> = Observable.combineLatest(
        connectedDryState.distinctUntilChanged(),
        programCheckSubject.distinctUntilChanged(),
        { connectedDryState, programCheck ->
            connectedDryState == ConnectedDryState.CONNECTED_DRY_STATE_PROGRAM_AVAILABLE &&
                programCheck == null
        })

    /**
     * The send and adjust group appears only once the check has reached DONE with a program
     * available.
     */
    fun programAvailableSendAdjustGroupVisible(): Observable<Boolean> = Observable.combineLatest(
        connectedDryState.distinctUntilChanged(),
        programCheckSubject.distinctUntilChanged(),
        { connectedDryState, programCheck ->
            connectedDryState == ConnectedDryState.CONNECTED_DRY_STATE_PROGRAM_AVAILABLE &&
                programCheck == ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_DONE
        })

    /**
     * Emits whether the button is visible, its label and its click action, all chosen together
     * from the state and the check step.
     */
    fun selectProgramWasherVisibleAndTextAndCommand(): Observable<Triple<Boolean, String?, ((View) -> Unit)?>> = Observable.combineLatest(
        connectedDryState.distinctUntilChanged(),
        programCheckSubject.distinctUntilChanged(),
        { connectedDryState, programCheck ->
            when {
                (connectedDryState == ConnectedDryState.CONNECTED_DRY_STATE_PROGRAM_NOT_FOUND) ||
                (connectedDryState == ConnectedDryState.CONNECTED_DRY_STATE_PROGRAM_AVAILABLE &&
                    programCheck == ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_ERROR) -> {
                    // The state is PROGRAM_NOT_FOUND, or the check failed with a program
                    // available. The button offers to select a program and opens the appliance
                    // control screen for this dryer.
                    Triple<Boolean, String?, ((View) -> Unit)?>(true, resourceHelper.getString(R.string.connecteddry_select_program_button_label),
                        { view -> navigateToConnectedDryScreen(view) })
                }

                // The module lists are queried on each emission and not observed. Adding a washer
                // therefore changes this button only when the state or the check step emits again.
                connectedDryState == ConnectedDryState.CONNECTED_DRY_STATE_UNBOUND && moduleManager.getModulesByGroup(HomeApplianceGroup.WASHER).isEmpty() && moduleManager.getModulesByGroup(HomeApplianceGroup.WASHER_DRYER).isEmpty() -> {
                    // No washer connected yet: offer to add an appliance
                    Triple<Boolean, String?, ((View) -> Unit)?>(true, resourceHelper.getString(R.string.settings_add_appliance_button),
                        { _ -> eventBus.post(AddWasherDryerEvent()) })
                }

                else -> Triple<Boolean, String?, ((View) -> Unit)?>(false, null, null)
            }
        })

    /**
     * Needs both the DONE group condition and a resolved washer controller. It stays false when
     * the source HaId matched no module.
     */
    fun programAvailableWasherGroupVisible(): Observable<Boolean> = Observable.combineLatest(
        programAvailableSendAdjustGroupVisible(),
        applianceModuleSubject.observe().distinctUntilChanged(),
        { programAvailableSendAdjustGroupVisible, applianceModule ->
            programAvailableSendAdjustGroupVisible && applianceModule != null
        })

    /**
     * Visible only while the dryer reports CALCULATING and the check is at TIME;
     * programAnalyzingTimeProgressVisible uses the same rule.
     */
    fun programAnalyzingTimeTextVisible(): Observable<Boolean> = Observable.combineLatest(
        connectedDryState.distinctUntilChanged(),
        programCheckSubject.distinctUntilChanged(),
        { connectedDryState, programCheck ->
            when {
                (connectedDryState == ConnectedDryState.CONNECTED_DRY_STATE_CALCULATING) &&
                (programCheck == ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_TIME) -> true
                else -> false
            }
        })

    fun programAnalyzingTimeProgressVisible(): Observable<Boolean> = Observable.combineLatest(
        connectedDryState.distinctUntilChanged(),
        programCheckSubject.distinctUntilChanged(),
        { connectedDryState, programCheck ->
            when {
                (connectedDryState == ConnectedDryState.CONNECTED_DRY_STATE_CALCULATING) &&
                (programCheck == ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_TIME) -> true
                else -> false
            }
        })

    /**
     * True only for CALCULATING with the check at MOISTURE; every other state gives false.
     */
    fun programAnalyzingMoistureTextVisible(): Observable<Boolean> = Observable.combineLatest(
        connectedDryState.distinctUntilChanged(),
        programCheckSubject.distinctUntilChanged(),
        { connectedDryState, programCheck ->
            when (connectedDryState) {
                ConnectedDryState.CONNECTED_DRY_STATE_CALCULATING -> programCheck == ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_MOISTURE
                else -> false
            }
        })

    fun programAnalyzingMoistureProgressVisible(): Observable<Boolean> = Observable.combineLatest(
        connectedDryState.distinctUntilChanged(),
        programCheckSubject.distinctUntilChanged(),
        { connectedDryState, programCheck ->
            when (connectedDryState) {
                ConnectedDryState.CONNECTED_DRY_STATE_CALCULATING -> programCheck == ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_MOISTURE
                else -> false
            }
        })

    /**
     * Same rule as the time views, for the CAPACITY step.
     */
    fun programAnalyzingCapacityTextVisible(): Observable<Boolean> = Observable.combineLatest(
        connectedDryState.distinctUntilChanged(),
        programCheckSubject.distinctUntilChanged(),
        { connectedDryState, programCheck ->
            when {
                (connectedDryState == ConnectedDryState.CONNECTED_DRY_STATE_CALCULATING) &&
                    (programCheck == ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_CAPACITY) -> true
                else -> false
            }
        })

    fun programAnalyzingCapacityProgressVisible(): Observable<Boolean> = Observable.combineLatest(
        connectedDryState.distinctUntilChanged(),
        programCheckSubject.distinctUntilChanged(),
        { connectedDryState, programCheck ->
            when {
                (connectedDryState == ConnectedDryState.CONNECTED_DRY_STATE_CALCULATING) &&
                    (programCheck == ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_CAPACITY) -> true
                else -> false
            }
        })

    /**
     * Returns the first program in the ConnectedDry group whose key matches exactly and whose
     * availability is true. It returns null when there is no model or repository, or when no such
     * program is available.
     */
    private fun getConnectedDryProgram(): ProgramDescription? {
        val program = homeApplianceModule?.homeApplianceModel?.programRepository?.getProgramsByGroup("LaundryCare.Dryer.Program.ConnectedDry") ?: return null

        for (item in program) {
            loggerOf(this).verbose("getConnectedDryProgram program:{} program available?{}", item.key, item.available().get())
            // Comparing with true also rejects a null availability value.
            if ("LaundryCare.Dryer.Program.ConnectedDry" == item.key && true == item.available().get()) {
                return item
            }
        }

        return null
    }

    /**
     * Parses the program JSON into a map; runOrLog logs a parse failure and falls back to an empty
     * map. The feature key is returned only when the resolver yields a map for
     * "commandDescriptionV1.program" and that map holds a String under "featureKey"; otherwise the
     * result is null.
     */
    private fun getProgramFeatureKey(program: String): String? {
        val programMap = runOrLog(emptyMap<String, Any>(), "Could not deserialize program JSON: $program") {
            jacksonObjectMapper().readValue<Map<String, Any>>(program)
        }
        return (propertyUtilsWrapper.resolve(programMap, "commandDescriptionV1.program", resourceHelper) as? Map<*, *>)?.get("featureKey") as? String
    }

    // before remote start
    private fun getCheckActionsNoneToMoistureObservable(): Observable<ConnectedDryProgramCheck> =
        Observable.merge(
            Observable.just(ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_NONE),
            localControlActive
                .switchMap { localControlActive ->
                    loggerOf(this).debug("connectedDryProgramCheckActions localControlActive:{}", localControlActive)

                    // The switchMap follows localControlActive. While local control is on the step
                    // stays at NONE. Once it turns off, the dryer is switched to ConnectedDry and
                    // MOISTURE follows after 1 s. takeUntil ends the chain after MOISTURE. If 60 s
                    // pass with no emission, ERROR is emitted instead.
                    if (localControlActive) {
                        Observable.just(ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_NONE)
                    } else {
                        // This is a side effect inside switchMap, so it runs again each time local
                        // control turns off while this step is active.
                        switchRemoteProgramToConnectedDry()
                        // If local control turns on again within the 1 s, switchMap drops this
                        // pending MOISTURE and NONE is emitted instead.
                        Observable.just(ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_MOISTURE).delay(1, TimeUnit.SECONDS, timeScheduler)
                    }
                }
                .takeUntil { programCheck -> programCheck == ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_MOISTURE }
                .timeout(
                    60,
                    TimeUnit.SECONDS,
                    Observable.just(ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_ERROR),
                    timeScheduler
                )
        )

    // after check none_to_moisture
    private fun getCheckActionsMoistureToCapacityObservable(): Observable<ConnectedDryProgramCheck> =
        Observable.merge(
            Observable.just(ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_MOISTURE),
            referToProgram
                .switchMap { referToProgram ->

                    loggerOf(this).debug("connectedDryProgramCheckActions referToProgram:{}", referToProgram)

                    // The step waits until the dryer's ReferToProgram key is ConnectedDry. Until
                    // then it keeps emitting MOISTURE, which is suppressed as an echo, and each
                    // emission restarts the 60 s timeout.
                    if ("LaundryCare.Dryer.Program.ConnectedDry" != referToProgram?.key) {
                        Observable.just(ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_MOISTURE)
                    } else {
                        // The REST call is asynchronous, and CAPACITY below is emitted after 1 s
                        // whatever the call returns. The capacity step then waits for
                        // recommendedProgram to be filled.
                        homeApplianceModule?.homeApplianceModel?.applianceInformation?.identifier?.let { applianceId ->
                            restClient.getConnectedDryDetails(applianceId)
                                .done { connectedDryDetails ->
                                    applyConnectedDryDetails(connectedDryDetails)
                                }.fail { error ->
                                    loggerOf(this).info("requestConnectedDryCalculation error:{}", error)
                                    // A failed fetch clears everything with ERROR. That also
                                    // unsubscribes the loop, so any delayed step still pending is
                                    // dropped.
                                    clearConnectedDryState(true)
                                }
                        }
                            ?: clearConnectedDryState(true)

                        Observable.just(ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_CAPACITY).delay(1, TimeUnit.SECONDS, timeScheduler)
                    }
                }
                .takeUntil { programCheck -> programCheck == ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_CAPACITY }
                .timeout(
                    60, TimeUnit.SECONDS,
                    Observable.just(ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_ERROR), timeScheduler
                )
        )

    // after check moisture adjustment
    private fun getCheckActionsCapacityToTimeObservable(): Observable<ConnectedDryProgramCheck> =
        Observable.merge(
            Observable.just(ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_CAPACITY),
            recommendedProgram.observe()
                .switchMap { recommendedProgram ->
                    loggerOf(this).debug("connectedDryProgramCheckActions recommendedProgram:{}", recommendedProgram)
                    // Waits until applyConnectedDryDetails stores a non-empty recommended program,
                    // then moves to TIME after 1 s. If none arrives within 60 s, the timeout emits
                    // ERROR.
                    if (recommendedProgram.isNullOrEmpty())
                        Observable.just(ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_CAPACITY)
                    else
                        Observable.just(ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_TIME).delay(1, TimeUnit.SECONDS, timeScheduler)
                }
                .takeUntil { programCheck -> programCheck == ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_TIME }
                .timeout(
                    60,
                    TimeUnit.SECONDS,
                    Observable.just(ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_ERROR),
                    timeScheduler
                )
        )

    // delay after check time adjustment
    private fun getCheckActionsDoneObservable(): Observable<ConnectedDryProgramCheck> =
        Observable.just(ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_DONE).delay(1, TimeUnit.SECONDS, timeScheduler)

    /**
     * Applies the details only when both the details and their source are present. Otherwise it
     * logs and clears the state with ERROR. Feature keys are derived from the raw program strings,
     * and source is resolved into the washer controller.
     */
    private fun applyConnectedDryDetails (connectedDryDetails: ConnectedDryDetails?) {
        connectedDryDetails?.source?.let { source ->
                this@ConnectedDryViewModel.source.set(connectedDryDetails.source)
                sourceProgram.set(connectedDryDetails.sourceProgram)
                recommendedProgram.set(connectedDryDetails.recommendedProgram)
                sourceProgramTime.set(connectedDryDetails.sourceProgramTime)

                // A program string whose JSON cannot be parsed gives a null feature key, so its
                // icon and title stay null.
                recommendedProgramFeatureKey.set(connectedDryDetails.recommendedProgram?.let { recommendedProgram ->
                    getProgramFeatureKey(recommendedProgram)
                })

                sourceProgramFeatureKey.set(connectedDryDetails.sourceProgram?.let { sourceProgram ->
                    getProgramFeatureKey(sourceProgram)
                })

                // The source id is looked up as an HaId. Every washer-specific view depends on
                // this lookup resolving a module.
                applianceModuleSubject.set(moduleManager.getModuleByHaId(source))

        }
            ?: run {
                loggerOf(this).error("processResponse no ConnectedDry program found on Dryer")
                clearConnectedDryState(true)
            }
    }

    /**
     * Links the step loop to the subject, then pushes NONE to start the chain at local-control
     * detection. When subscribed, the subject replays its current value, which passes back
     * unchanged.
     */
    fun startProgramCheck() {
        subscription = programCheckStream.subscribe(programCheckSubject)
        programCheckSubject.onNext(ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_NONE)
        // Tracks "Start.Evaluation", with the dryer's analytics map when a model exists.
        trackAnalyticsActionUC.execute("Start.Evaluation", homeApplianceModule?.homeApplianceModel?.analyticsDataProvider?.toAnalyticsMap())
    }

    /**
     * Picks the card icon from the state and, for PROGRAM_AVAILABLE, from the check step.
     */
    fun connectedDryStateIconDrawable(): Observable<Drawable> = Observable.combineLatest(
        connectedDryState.distinctUntilChanged(),
        programCheckSubject.distinctUntilChanged(),
        { connectedDryState, programCheck ->
            loggerOf(this).verbose("connectedDryStateIconDrawable state:{} programCheck:{}", connectedDryState, programCheck)
            when (connectedDryState) {
                ConnectedDryState.CONNECTED_DRY_STATE_BOUND_NO_DATA,
                ConnectedDryState.CONNECTED_DRY_STATE_WASHER_PROGRAM_ACTIVE -> resourceHelper.getDrawableById(R.drawable.connected_dry_no_data_icon)
                ConnectedDryState.CONNECTED_DRY_STATE_DISCONNECTED,
                ConnectedDryState.CONNECTED_DRY_STATE_ERROR -> resourceHelper.getDrawableById(R.drawable.connected_dry_error_icon)
                // DONE shows the result icon, ERROR the no-recommendation icon, and null the
                // deactivated icon. Any running step shows the analyzing icon.
                ConnectedDryState.CONNECTED_DRY_STATE_PROGRAM_AVAILABLE -> when (programCheck) {
                    ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_DONE -> resourceHelper.getDrawableById(R.drawable.connected_dry_result_icon)
                    ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_ERROR -> resourceHelper.getDrawableById(R.drawable.connected_dry_no_recommendation_icon)
                    null -> resourceHelper.getDrawableById(R.drawable.connected_dry_deactivated_icon)
                    else -> resourceHelper.getDrawableById(R.drawable.connected_dry_analyzing_icon)
                }
                // CALCULATING shares the no-data icon with BOUND_NO_DATA and
                // WASHER_PROGRAM_ACTIVE.
                ConnectedDryState.CONNECTED_DRY_STATE_CALCULATING -> {
                    resourceHelper.getDrawableById(R.drawable.connected_dry_no_data_icon)
                }
                ConnectedDryState.CONNECTED_DRY_STATE_PROGRAM_NOT_FOUND -> {
                    resourceHelper.getDrawableById(R.drawable.connected_dry_no_recommendation_icon)
                }
                // UNBOUND shows the no-washer icon only when neither a washer nor a washer-dryer
                // module exists.
                ConnectedDryState.CONNECTED_DRY_STATE_UNBOUND -> {
                    if (moduleManager.getModulesByGroup(HomeApplianceGroup.WASHER).isEmpty() && moduleManager.getModulesByGroup(HomeApplianceGroup.WASHER_DRYER).isEmpty())
                        resourceHelper.getDrawableById(R.drawable.connected_dry_no_washer_icon)
                    else
                        resourceHelper.getDrawableById(R.drawable.connected_dry_no_data_icon)
                }
                // A null state is shown like an error.
                null -> {
                    resourceHelper.getDrawableById(R.drawable.connected_dry_error_icon)
                }
            }
        })

    /**
     * Picks the description from the state, the check step and the washer controller.
     */
    fun connectedDryStateDescriptionText(): Observable<String?> = Observable.combineLatest(
        connectedDryState.distinctUntilChanged(),
        programCheckSubject.distinctUntilChanged(),
        applianceModuleSubject.observe().distinctUntilChanged(),
        { connectedDryState, programCheck, applianceModule ->
            when (connectedDryState) {
                ConnectedDryState.CONNECTED_DRY_STATE_WASHER_PROGRAM_ACTIVE,
                ConnectedDryState.CONNECTED_DRY_STATE_CALCULATING,
                ConnectedDryState.CONNECTED_DRY_STATE_BOUND_NO_DATA -> resourceHelper.getString(R.string.connecteddry_no_data_description)
                ConnectedDryState.CONNECTED_DRY_STATE_DISCONNECTED,
                ConnectedDryState.CONNECTED_DRY_STATE_ERROR -> resourceHelper.getString(R.string.connecteddry_error_description)
                // DONE gives no description. A running step names the washer by its alias, or uses
                // a generic text when no controller or alias is known.
                ConnectedDryState.CONNECTED_DRY_STATE_PROGRAM_AVAILABLE -> when (programCheck) {
                    ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_DONE -> null
                    ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_ERROR -> resourceHelper.getString(R.string.connecteddry_no_program_found_description)
                    // Before any check, the start information text invites the user to begin.
                    null -> resourceHelper.getString(R.string.connecteddry_start_information)
                    else -> applianceModule?.homePrilaBex?.alias?.let { applianceName ->
                        resourceHelper.getFormattedString(R.string.connecteddry_program_check_description_label, applianceName)
                    } ?: resourceHelper.getString(R.string.connecteddry_program_check_description_no_washer_label)
                }
                ConnectedDryState.CONNECTED_DRY_STATE_PROGRAM_NOT_FOUND -> resourceHelper.getString(R.string.connecteddry_no_program_found_description)
                // Uses the same washer or washer-dryer test as the icon, choosing between the
                // no-washer text and the unbound text.
                ConnectedDryState.CONNECTED_DRY_STATE_UNBOUND -> {
                    resourceHelper.getString(
                        if (moduleManager.getModulesByGroup(HomeApplianceGroup.WASHER).isEmpty() && moduleManager.getModulesByGroup(HomeApplianceGroup.WASHER_DRYER).isEmpty())
                            R.string.connecteddry_no_washer_connected_description
                        else
                            R.string.connecteddry_unbound
                    )
                }
                null -> {
                    resourceHelper.getString(R.string.connecteddry_error_description)
                }
            }
        })

    fun timeBenefitDescription(): Observable<String?> = Observable.combineLatest(
        estimatedTotalProgramTime,
        originalProgramTime,
        { estimatedTime, originalTime
            ->
            loggerOf(this).verbose("timeBenefitDescription estimatedTime:{} originalTime:{}", estimatedTime, originalTime)
            // A null or zero time on either side falls through to the no-benefit text. For
            // example, estimated 90 and original 120 give the benefit text, estimated 130 and
            // original 120 give the negative text, and 120 against 120 gives the no-benefit text.
            estimatedTime?.let { tmpEstimatedTime ->
                // Treat zero as no value
                (if (tmpEstimatedTime == 0) null else tmpEstimatedTime)?.let { estimatedTime ->
                    originalTime?.let { tmpOriginalTime ->
                        // Treat zero as no value
                        (if (tmpOriginalTime == 0) null else tmpOriginalTime)?.let { originalTime ->
                            when {
                                estimatedTime < originalTime -> {
                                    resourceHelper.getString(R.string.connecteddry_program_available_dryer_program_benefit_text)
                                }
                                estimatedTime > originalTime -> {
                                    resourceHelper.getString(R.string.connecteddry_program_available_dryer_program_negative_benefit_text)
                                }
                                else -> {
                                    resourceHelper.getString(R.string.connecteddry_program_available_dryer_program_no_benefit_text)
                                }
                            }
                        }
                    }
                }
            } ?: resourceHelper.getString(R.string.connecteddry_program_available_dryer_program_no_benefit_text)
        })

    // For recommended program
    fun recommendedProgramIcon(): Observable<Drawable?> = recommendedProgramFeatureKey.observe().distinctUntilChanged().switchMap { featureKey ->
        featureKey?.let {
            // switchMap drops the previous drawable stream when the feature key changes. A null
            // key or missing appliance information gives a null drawable.
            homeApplianceModule?.homeApplianceModel?.applianceInformation?.getFeatureDrawable(it) ?: Observable.just<Drawable?>(null)
        } ?: Observable.just<Drawable?>(null)
    }

    /**
     * Maps each recommended feature key to the dryer's feature name; it is null when there is no
     * key or no appliance information.
     */
    fun recommendedProgramTitle(): Observable<String?> = recommendedProgramFeatureKey.observe().distinctUntilChanged()
        .map { recommendedProgram -> recommendedProgram?.let { homeApplianceModule?.homeApplianceModel?.applianceInformation?.getFeatureName(it) } }

    /**
     * The header shows only with a program available and the check at DONE. It is null when the
     * dryer has no name.
     */
    fun recommendedProgramSectionTitle(): Observable<String?> = Observable.combineLatest(
        connectedDryState.distinctUntilChanged(),
        programCheckSubject.distinctUntilChanged(),
        { connectedDryState, programCheck ->
            when {
                (connectedDryState == ConnectedDryState.CONNECTED_DRY_STATE_PROGRAM_AVAILABLE &&
                    programCheck == ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_DONE) -> {
                    homeApplianceModule?.homeApplianceModel?.applianceInformation?.name?.let { applianceName ->
                        resourceHelper.getFormattedString(R.string.connecteddry_program_available_suggested_program_header, applianceName)
                    }
                }
                else -> null
            }
        })

    /**
     * Turns the raw recommended program into a comma-separated list of option names. With no
     * recommended program it gives the no-program-found title.
     */
    fun recommendedProgramDescription(): Observable<String?> = recommendedProgram.observe().distinctUntilChanged()
        .map { sequence ->
            sequence?.let {
                // If the program API cannot parse the sequence, only a verbose log is written and
                // the result is an empty string.
                val commandDescription = StringBuilder()
                // Program command options
                homeApplianceModule?.homeApplianceModel?.programApi?.parseCommandOptions(sequence)?.let { validOptions ->
                    loggerOf(this).debug("recommendedProgramDescription validOptions:" + validOptions)
                    // A String option value is used as the feature key; otherwise the option's own
                    // key is used. For example, options {A: "B", C: 5} look up the names of B and
                    // C and give "nameB, nameC".
                    validOptions.keys.toList().forEach { command ->
                        val option = if (validOptions[command] is String)
                            homeApplianceModule?.homeApplianceModel?.applianceInformation?.getFeatureName(validOptions[command] as String)
                        else
                            homeApplianceModule?.homeApplianceModel?.applianceInformation?.getFeatureName(command)
                        // Options whose name lookup returns null are skipped, so no empty entries
                        // appear between commas.
                        option?.let {
                            if (commandDescription.isNotEmpty()) {
                                commandDescription.append(", ")
                            }
                            commandDescription.append(it)
                        }
                    }
                } ?: loggerOf(this).verbose("recommendedProgramDescription NO validOptions")

                commandDescription.toString()
            } ?: resourceHelper.getString(R.string.appliance_easystart_no_program_found_title)
        }

    // For the washer program
    fun washerProgramIcon(): Observable<Drawable?> =
        Observable.switchOnNext(Observable.combineLatest(
            sourceProgramFeatureKey.observe().distinctUntilChanged(),
            applianceModuleSubject.observe().distinctUntilChanged(),
            { sourceProgramFeatureKey, module ->
                sourceProgramFeatureKey?.let { featureKey ->
                    module?.let { homeApplianceController ->
                        resourceHelper.getIconObservable(featureKey, homeApplianceController.homePrilaBex)
                    }
                } ?: Observable.just<Drawable?>(null)
            }))

    // Program title
    fun washerProgramTitle(): Observable<String?> = Observable.combineLatest(
        sourceProgramFeatureKey.observe().distinctUntilChanged(),
        applianceModuleSubject.observe().distinctUntilChanged(),
        { sourceProgramFeatureKey, module ->
            sourceProgramFeatureKey?.let { featureKey ->
                module?.let { homeApplianceController ->
                    resourceHelper.getTitleFromDao(featureKey, homeApplianceController.homePrilaBex)
                }
            }
        })

    /**
     * Asks the use case for the ConnectedDry program title on this dryer. It is null when no
     * appliance information exists.
     */
    fun connectedDryProgramTitle(): Observable<String?> {
        return homeApplianceModule?.homeApplianceModel?.applianceInformation?.let { applianceInformation ->
            featureKeyTitleUC.executeRx(applianceInformation.identifier, "LaundryCare.Dryer.Program.ConnectedDry")
        } ?: Observable.just(null)
    }

    // Connected Dry program applied on the washer
    fun washerProgramSectionTitle(): Observable<String?> = Observable.combineLatest(
        connectedDryState.distinctUntilChanged(),
        programCheckSubject.distinctUntilChanged(),
        applianceModuleSubject.observe().distinctUntilChanged(),
        { connectedDryState, programCheck, applianceModule ->
            when {
                // All three conditions must hold. The header is null when the washer controller
                // has no alias.
                connectedDryState == ConnectedDryState.CONNECTED_DRY_STATE_PROGRAM_AVAILABLE &&
                    programCheck == ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_DONE &&
                    applianceModule != null -> {
                    applianceModule
                        .homePrilaBex?.alias?.let { applianceName ->
                        resourceHelper.getFormattedString(R.string.connecteddry_program_available_washer_program_header, applianceName)
                    }
                }
                else -> null
            }
        })

    // Program
    fun washerProgramDescription(): Observable<String?> = Observable.combineLatest(
        sourceProgram.observe().distinctUntilChanged(),
        applianceModuleSubject.observe().distinctUntilChanged(),
        { sourceProgram, module ->
            module?.let { applianceModule ->
                sourceProgram?.let {
                    // Program command options
                    applianceModule.homeApplianceModel?.programApi?.parseCommandOptions(it)?.let { validOptions ->
                        loggerOf(this).debug("washerProgramDescription validOptions:{}", validOptions)
                        // Names come from the DAO titles of the washer's own appliance rather than
                        // the dryer's feature names. The result is null when the controller or
                        // sourceProgram is null. It is the no-program-found title when parsing
                        // fails.
                        StringBuilder().apply {
                            validOptions.keys.toList().forEach { command ->
                                val featureKey = if (validOptions[command] is String) validOptions[command] as String else command
                                resourceHelper.getTitleFromDao(featureKey, applianceModule.homePrilaBex)?.let { option ->
                                    if (isNotEmpty())
                                        append(", ")
                                    append(option)
                                }
                            }}.toString()
                    } ?: resourceHelper.getString(R.string.appliance_easystart_no_program_found_title)
                }
            }
        })

    // For the start of the recommended program
    fun createStartCommand(view: View): PresenceStateSource =
        ObservableStateSource({
            // Each activation creates a fresh subject. With a recommended program it may execute
            // the start command, tracks "Start.Program" when it does, and then completes the
            // subject and navigates. Without one it only completes. isStartCommandEnabled drives
            // the enabled state.
            BehaviorSubject.create<Any>().also {
                recommendedProgram.get()?.let { _ ->
                    val startCommand = homeApplianceModule?.homeApplianceModel?.programApi?.getStartCommand()

                    if (homeApplianceModule?.homeApplianceModel?.programApi?.isProgramRunning() == true && startCommand != null) {
                        startCommand.execute()
                        trackAnalyticsActionUC.execute("Start.Program", homeApplianceModule?.homeApplianceModel?.analyticsDataProvider?.toAnalyticsMap())
                    }

                    // Completing the subject before navigating ends the presence state. Both
                    // branches complete, so the command never stays pending.
                    it.onCompleted()
                    navigateToConnectedDryScreen(view)
                } ?: let { _ ->
                    it.onCompleted()
                }
            }
        },
            isStartCommandEnabled())

    /**
     * Recomputes on any change of the six inputs.
     */
    private fun isStartCommandEnabled(): Observable<Boolean> = Observable.combineLatest(
        canStartProgram(),
        canSendProgram(),
        this.remoteStartAllowed,
        recommendedProgram.observe(),
        (homeApplianceModule?.homeApplianceModel?.programRepository?.programs ?: Observable.just(null)),
        referToProgram.distinctUntilChanged(),
        { canStart, canSend, remoteStartEnabled, recommendedProgram, chosenProgram, referToProgram ->
            loggerOf(this).verbose("isStartCommandEnabled canStart:{} canSend:{} remoteStartEnabled:{} recommendedProgram:{} chosenProgram:{} referToProgram:{}", canStart, canSend, remoteStartEnabled, recommendedProgram, chosenProgram?.key, referToProgram?.key)
            // All four flags must hold. The chosen program must be ConnectedDry itself, or another
            // program while ReferToProgram points at ConnectedDry. For example, a chosen
            // washer-style program with ReferToProgram ConnectedDry is enabled, and a null chosen
            // program is not.
            canStart && canSend && remoteStartEnabled && recommendedProgram != null &&
                ("LaundryCare.Dryer.Program.ConnectedDry" == chosenProgram?.key ||
                    (chosenProgram != null && "LaundryCare.Dryer.Program.ConnectedDry" != chosenProgram.key &&
                        "LaundryCare.Dryer.Program.ConnectedDry" == referToProgram?.key))
        })

    // For adjustment to issued request
    fun createAdjustProgramCommand(view: View): PresenceStateSource =
        ObservableStateSource({
                // Completes the subject first, then opens the appliance control screen and tracks
                // "Adjust.Program". Without a recommended program it only completes.
                BehaviorSubject.create<Any>().also {
                    recommendedProgram.get()?.let { _ ->
                        it.onCompleted()

                        navigateToConnectedDryScreen(view)
                        trackAnalyticsActionUC.execute("Adjust.Program", homeApplianceModule?.homeApplianceModel?.analyticsDataProvider?.toAnalyticsMap())
                    } ?: run {
                        // Notify the caller that command is completed
                        it.onCompleted()
                    }
                }
            },
            isAdjustCommandEnabled())

    // Reset set program
    fun resetSetConnectedDryProgramBinder(): Observable<Unit> {
        // Works only through its side effects, so the caller must subscribe for it to act. It
        // clears or restores the connected-dry data as the state and the chosen program change.
        return Observable.combineLatest(
            connectedDryState.distinctUntilChanged(),
            (homeApplianceModule?.homeApplianceModel?.programRepository?.programs?.distinctUntilChanged() ?: Observable.just(null)),
            referToProgram.distinctUntilChanged(),
            { connectedDryState, chosenProgram, referToProgram ->
                val referredProgram = chosenProgram?.getOption("LaundryCare.Common.Option.ReferToProgram")?.referencedProperty?.value()?.get() as? ProgramDescription
                // referredProgram is read from the chosen program's option and is used only in
                // this log line.
                loggerOf(this).verbose("resetSetConnectedDryProgramBinder connectedDryState:{} chosenProgram:{} referredProgram extracted from ChosenProgram:{}", connectedDryState, chosenProgram?.key, referredProgram?.key)
                // The state is cleared without error in two cases. The first is any state other
                // than PROGRAM_AVAILABLE or ERROR. The second is PROGRAM_AVAILABLE with a non-null
                // chosen program that is not ConnectedDry while ReferToProgram does not point at
                // ConnectedDry either.
                if ((connectedDryState != ConnectedDryState.CONNECTED_DRY_STATE_PROGRAM_AVAILABLE && connectedDryState != ConnectedDryState.CONNECTED_DRY_STATE_ERROR) ||
                    (connectedDryState == ConnectedDryState.CONNECTED_DRY_STATE_PROGRAM_AVAILABLE && chosenProgram != null &&
                        "LaundryCare.Dryer.Program.ConnectedDry" != chosenProgram.key &&
                        "LaundryCare.Dryer.Program.ConnectedDry" != referToProgram?.key)) {
                    clearConnectedDryState(false)
                } else if (connectedDryState == ConnectedDryState.CONNECTED_DRY_STATE_PROGRAM_AVAILABLE &&
                    "LaundryCare.Dryer.Program.ConnectedDry" == referToProgram?.key &&
                    "LaundryCare.Dryer.Program.ConnectedDry" != chosenProgram?.key &&
                    programCheckSubject.value == null) {
                    // With a program available, ReferToProgram set to ConnectedDry, a different
                    // chosen program and no check state, the details are fetched again. The step
                    // is set straight to DONE, skipping the check loop, so the result views can
                    // reappear.
                    homeApplianceModule?.homeApplianceModel?.applianceInformation?.identifier?.let { applianceId ->
                        restClient.getConnectedDryDetails(applianceId)
                            .done { connectedDryDetails ->
                                programCheckSubject.onNext(ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_DONE)
                                // DONE is pushed before the details are applied. Missing details
                                // here clear the state with ERROR, and a failed request is not
                                // handled in this branch.
                                applyConnectedDryDetails(connectedDryDetails)
                            }
                    }
                }
            })
    }

    /**
     * Does nothing when the ConnectedDry program is not available. Otherwise it logs the currently
     * selected program and sets ConnectedDry as the program description.
     */
    private fun switchRemoteProgramToConnectedDry() {
        getConnectedDryProgram()?.let { programDescription ->
            (homeApplianceModule?.homeApplianceModel?.programRepository?.selectedProgram)
                .also { chosenProgram ->
                    loggerOf(this).verbose("switchRemoteProgramToConnectedDry currently chosenProgramDescription:{}", chosenProgram?.key)
                }
            homeApplianceModule?.homeApplianceModel?.programRepository?.setProgramDescription(programDescription)
        }
    }

    /**
     * The result depends only on recommendedProgram. A non-blank value is never null, so the
     * canSend term is always true then. The other inputs only cause the value to be recomputed.
     */
    private fun isAdjustCommandEnabled(): Observable<Boolean> = Observable.combineLatest(
        canSendProgram(),
        this.recommendedProgram.observe(),
        (homeApplianceModule?.homeApplianceModel?.programRepository?.programs ?: Observable.just(null)),
        this.referToProgram.distinctUntilChanged(),
        { canSend, recommendedProgram, chosenProgram, referToProgram ->
            !recommendedProgram.isNullOrBlank() && (!canSend || recommendedProgram != null)
        })

    /**
     * Backed by the program API's startable flag; it is false without a program API.
     */
    private fun canSendProgram(): Observable<Boolean> {
        return homeApplianceModule?.homeApplianceModel?.programApi?.observeStartable() ?: Observable.just(false)
    }

    /**
     * Backed by the program API's selectable flag; it is false without a program API.
     */
    private fun canStartProgram(): Observable<Boolean> {
        return homeApplianceModule?.homeApplianceModel?.programApi?.observeSelectable() ?: Observable.just(false)
    }

    /**
     * Opens the appliance control destination for this dryer's identifier. A view with no
     * NavController throws IllegalStateException, which is caught and logged. Without an
     * identifier, only an error is logged.
     */
    internal fun navigateToConnectedDryScreen(view: View) {
        homeApplianceModule?.homeApplianceModel?.applianceInformation?.identifier?.let { applianceIdentifier ->
            val directions = NavGraphDirections.navigateToApplianceControl(applianceIdentifier, true, null)
            try {
                Navigation.findNavController(view).navigateWithOptions(directions)
            } catch (e: IllegalStateException) {
                loggerOf(this).warn("could not find NavController")
            }
        } ?: let {
            loggerOf(this).error("homeApplianceModule is null cannot navigate")
        }
    }
}
