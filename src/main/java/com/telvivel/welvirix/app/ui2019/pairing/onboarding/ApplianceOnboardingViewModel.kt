/*
 * Drives a multi-step appliance onboarding screen. Steps are loaded only once the appliance
 * reports a connected state with remote control active and local control is no longer active. The
 * current index, the step list and an error flag are combined into button actions, button texts,
 * progress, loading state and an analytics state name. Leaving the flow is signalled through
 * exitEvent when the step list is empty, when the error button is pressed or when the last step is
 * finished; a disconnection lasting TIMER_INITIAL_DELAY_S seconds sets the error flag.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding

import android.app.Application
import android.view.View
import androidx.navigation.Navigation
import app.events.EventBus
import app.logging2.loggerOf
import app.properties.BaseProperty
import app.properties.ValueProperty
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel as HomeApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.onboarding.restart.HAOnboardingHelper
import com.telvivel.welvirix.app.ui2019.pairing.onboarding.step.BaseOnboardingStep
import com.telvivel.welvirix.app.ui2019.pairing.onboarding.step.OnboardingStepSource
import com.telvivel.welvirix.app.ui2019.pairing.utils.buildTrackingParams
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.hcpservice.ConnectionState
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.filterNotNull
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import com.telvivel.welvirix.shared.utilities.extensions.not
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * backgroundScheduler is used for the init subscription and for the local-control timeout and
 * disconnection timer, so substituting it moves all of that timing onto the given scheduler.
 */
class ApplianceOnboardingViewModel(application: Application,
                                   private val homeApplianceModelRepo: HomeApplianceModelRepo,
                                   private val onboardingStepsProvider: OnboardingStepSource,
                                   private val trackActionUC: TrackActionUC,
                                   private val haOnboardingHelper: HAOnboardingHelper,
                                   private val haId: String,
                                   haType: String,
                                   private val isFeatureToggleEnabledUC: FeatureToggleChecker,
                                   private val homeApplianceDiscoveryResult: HomeApplianceDiscoveryResult?,
                                   private val backgroundScheduler: Scheduler = Schedulers.computation()) : BaseViewModel(application) {

    /**
     * Zero-based position in modelsList; the left and right button actions change it by one, and
     * init resets it to 0 when a new list is too short for it.
     */
    private val currentIndex = ValueProperty.create(0)
    /**
     * Only isTimeout sets this to true, and no shown code sets it back, so once reached the error
     * state persists for this view model.
     */
    private val inErrorState = ValueProperty.create(false)
    private val exitEvent = EventBus.create<Any>()
    /**
     * Overrides set so that an empty list immediately posts exitEvent, ending onboarding when no
     * steps are available.
     */
    private val modelsList: BaseProperty<List<BaseOnboardingStep>> = object : ValueProperty<List<BaseOnboardingStep>>(emptyList()) {
        override fun set(value: List<BaseOnboardingStep>) {
            super.set(value)
            // there should be at least one step, otherwise we should exit immediately
            if (get().isEmpty()) {
                exitEvent.post(this)
            }
        }
    }
    /**
     * For example, haType "Oven" gives the prefix "Appliances.Oven.Onboarding".
     */
    private val trackingPrefix = String.format("Appliances.%s.Onboarding", haType)
    /**
     * Recomputes stepTrackingName as a side effect on each change, then returns the full state
     * name; an error wins over the step key, and with an empty list only the prefix is returned.
     */
    private val trackingState: Observable<String> = Observable.combineLatest(modelsList.observe(),
            currentIndexObservable().distinctUntilChanged(),
            isInErrorState())
    { modelsList: List<BaseOnboardingStep>, step: Int, isInError: Boolean ->
        stepTrackingName = when {
            isInError -> "Error"
            // Only non-emptiness is checked here, not step < size, so this relies on init
            // resetting currentIndex before a shorter list is published.
            step >= 0 && modelsList.isNotEmpty() -> modelsList[step].trackingKey
            else -> null
        }
        selectedStepTrackingState()
    }

    /**
     * Assigned only from the trackingState lambda, which runs on subscription, so until then
     * selectedStepTrackingState returns the bare prefix.
     */
    private var stepTrackingName: String? = null

    init {
        bindings.subscribeBindingOn(
                createStepModels().distinctUntilChanged(),
                { list ->
                    val selectedStep = currentIndex.get()
                    // The index is reset before modelsList is set, so combined observers briefly
                    // see index 0 with the old list instead of a stale index with the new, shorter
                    // list; with 5 steps at index 4 and a new list of 3, the index becomes 0.
                    if (selectedStep >= list.size) {
                        currentIndex.set(0)
                    }
                    loggerOf(this).debug("Onboarding models received: {}", list.size)
                    modelsList.set(list)
                },
                backgroundScheduler,
                backgroundScheduler)
    }

    /**
     * Starts with null so downstream combineLatest users emit before the repository delivers a
     * model; each repository model is replaced by its connected form via switchMap.
     */
    private fun homeApplianceModel(): Observable<HomeApplianceModel?> = homeApplianceModelRepo
            .observeApplianceModel(haId)
            .switchMap({ connectedApplianceModel(it) })
            .startWith(null as HomeApplianceModel?)

    /**
     * Emits the model at most once, on the first CONNECTED state while RemoteControlActive is
     * true; a null model, or one without operations or connection state, yields a single null.
     */
    private fun connectedApplianceModel(applianceModel: HomeApplianceModel?): Observable<HomeApplianceModel?> {
        return applianceModel
                ?.applianceOperations
                ?.connectionState()
                ?.takeFirst { it == ConnectionState.CONNECTED && applianceModel.applianceModel.getValue<Boolean>("BSH.Common.Status.RemoteControlActive") == true }
                ?.map { applianceModel }
                ?: Observable.just<HomeApplianceModel?>(null)
    }

    /**
     * Unlike homeApplianceModel, this keeps emitting true or false for every connection state
     * change of the current model.
     */
    private fun isConnected(): Observable<Boolean> = homeApplianceModel()
            .switchMap { connectedOrFalse(it) }

    private fun connectedOrFalse(applianceModel: HomeApplianceModel?): Observable<Boolean> {
        return applianceModel
                ?.applianceOperations
                ?.connectionState()
                ?.map { it == ConnectionState.CONNECTED && applianceModel.applianceModel.getValue<Boolean>("BSH.Common.Status.RemoteControlActive") == true }
                ?: false.toObservable()
    }

    /**
     * Emits true first, then false once LocalControlActive reports false; true values are filtered
     * out, and if no false arrives within 10 seconds the timeout fallback emits false, so steps
     * are never blocked indefinitely.
     */
    private fun isLocalControlActive(): Observable<Boolean> = homeApplianceModel()
            .filterNotNull()
            .switchMap({ localControlActive(it) })
            .filter { it == false }
            .timeout(10, TimeUnit.SECONDS, false.toObservable(), backgroundScheduler)
            .startWith(true)
            .distinctUntilChanged()

    private fun localControlActive(applianceModel: HomeApplianceModel): Observable<Boolean> {
        // An appliance without the LocalControlActive property is treated as not locally
        // controlled.
        return if (applianceModel.applianceModel.hasProperty("BSH.Common.Status.LocalControlActive")) {
            applianceModel.applianceModel.observeValue<Boolean>("BSH.Common.Status.LocalControlActive").map { it == true }
        } else {
            false.toObservable()
        }
    }

    /**
     * Steps appear only when a non-null model is present and local control is inactive; the model
     * is handed to onboardingStepsProvider before its tiles are requested, and switchMap drops
     * tiles of a previously emitted model.
     */
    private fun createStepModels(): Observable<List<BaseOnboardingStep>> =
            Observable.combineLatest(homeApplianceModel(),
                    isLocalControlActive())
            { homeApplianceModel: HomeApplianceModel?, isLocalControlActive: Boolean ->
                // no steps are offered while the appliance is controlled locally
                if (isLocalControlActive) null else homeApplianceModel
            }
                    .filterNotNull()
                    .switchMap {
                        loggerOf(this).debug("homeApplianceModule {} during onboarding settings", it)
                        onboardingStepsProvider.getApplianceModel().set(it)
                        onboardingStepsProvider.getTiles()
                    }

    private fun isNextAvailable(): Observable<Boolean> =
            Observable.combineLatest(modelsList.observe().distinctUntilChanged(),
                    currentIndexObservable().distinctUntilChanged())
            { steps, currentIndex ->
                if (steps != null && currentIndex != null) {
                    // True while at least one step follows; an empty list gives size - 1 = -1, so
                    // this is false and the right button becomes a finish action.
                    currentIndex < steps.size - 1
                } else false
            }

    /**
     * While connected this emits false; on disconnection a 20-second timer starts and, if not
     * cancelled by a reconnect through switchMap, sets inErrorState and emits true.
     */
    private fun isTimeout(): Observable<Boolean> =
            isConnected()
                    .distinctUntilChanged()
                    .switchMap {
                        loggerOf(this).debug("Is appliance connected during onboarding: {}", it)
                        return@switchMap when (it) {
                            true -> false.toObservable()
                            false -> Observable.timer(TIMER_INITIAL_DELAY_S, TimeUnit.SECONDS, backgroundScheduler)
                                    .map {
                                        inErrorState.set(true)
                                        true
                                    }
                        }
                    }
                    .startWith(false)

    /**
     * Prefers the model's analytics map, then parameters built from the discovery result, then an
     * empty map; because homeApplianceModel starts with null, the first value always comes from
     * one of the fallbacks.
     */
    private fun trackingContextData(): Observable<Map<String, Any>> {
        return homeApplianceModel()
                .map {
                    it?.analyticsDataProvider?.toAnalyticsMap()
                            ?: homeApplianceDiscoveryResult?.let { result ->
                                buildTrackingParams(result.vib,
                                        null,
                                        result,
                                        AnalyticsTrackingImpl) as Map<String, Any>
                            }
                            ?: mutableMapOf<String, Any>()
                }
    }

    fun currentIndexObservable(): Observable<Int> = currentIndex.observe()

    fun errorButtonAction(): Observable<(View) -> Unit> =
            trackingContextData()
                    .distinctUntilChanged()
                    .map {
                        { _: View ->
                            trackActionUC.execute(TrackingKeys.OnboardingError.CONFIRM_BUTTON, it)
                            // Records haId with the restart helper before exiting, so a later
                            // onboarding restart can be identified for this appliance.
                            haOnboardingHelper.addRestartOnboardingIdentifier(haId)
                            exitEvent.post(this)
                        }
                    }

    /**
     * With the restart toggle on the error button shows its error title, otherwise the close
     * title.
     */
    fun errorButtonText(): Observable<StringAppValue> {
        return isFeatureToggleEnabledUC
                .observeToggle(FeatureToggle.RESTART_APPLIANCE_ONBOARDING)
                .map {
                    if (it) {
                        StringAppValueRes(R.string.on_boarding_error_button_title)
                    } else {
                        StringAppValueRes(R.string.on_boarding_close_button_title)
                    }
                }
    }

    fun exitEventObservable() = exitEvent.observable

    fun trackingStateObservable(): Observable<String> = trackingState

    /**
     * With stepTrackingName "Intro" and prefix "Appliances.Oven.Onboarding" this returns
     * "Appliances.Oven.Onboarding.Intro"; with a null name it returns just the prefix.
     */
    fun selectedStepTrackingState(): String = stepTrackingName?.let { "$trackingPrefix.$it" } ?: trackingPrefix

    /**
     * The result is only the stored flag; isTimeout is combined in so that subscribing here also
     * subscribes its disconnection timer, which is what sets the flag.
     */
    fun isInErrorState(): Observable<Boolean> =
            Observable.combineLatest(inErrorState.observe(),
                    isTimeout().distinctUntilChanged())
            { inErrorState, timeoutReached ->
                loggerOf(this).debug("Timeout reached: {}", inErrorState)
                inErrorState
            }
                    .distinctUntilChanged()

    /**
     * Built from three inputs: whether the step list is empty, whether the appliance is
     * disconnected, and whether the error state is absent, combined through
     * ObservableUtils.anyTrue and allTrue.
     */
    fun isLoading(): Observable<Boolean> =
            ObservableUtils.allTrue(ObservableUtils.anyTrue(modelsList.observe().distinctUntilChanged().map { it.isEmpty() },
                    isConnected().not().distinctUntilChanged()),
                    inErrorState.observe().not().distinctUntilChanged())

    fun trueObservable(): Observable<Boolean> = Observable.just(true)

    /**
     * The same button either goes back one step or, when hidden by leftButtonVisibility (first
     * step, last step or error), leaves the flow by popping the navigation stack.
     */
    fun leftButtonAction(): Observable<(View) -> Unit> =
            Observable.combineLatest(leftButtonVisibility(),
                    currentIndexObservable(),
                    trackingContextData().distinctUntilChanged())
            { leftButtonVisibility: Boolean, currentIndex: Int, trackingContextData: Map<String, Any> ->
                when {
                    leftButtonVisibility -> previousStepAction(currentIndex, trackingContextData)
                    else -> backToPairingAction(trackingContextData)
                }
            }

    /**
     * Captures the index at emission time and sets it to currentIndex - 1; leftButtonVisibility
     * hides this on index 0, so it does not go below zero through this path.
     */
    private fun previousStepAction(currentIndex: Int, trackingContextData: Map<String, Any>): (View) -> Unit = {
        trackActionUC.execute(TrackingKeys.Button.PREVIOUS, trackingContextData)
        this.currentIndex.set(currentIndex - 1)
    }

    /**
     * Passing true pops setupPairingFinalFragment itself as well as everything above it.
     */
    private fun backToPairingAction(trackingContextData: Map<String, Any>): (View) -> Unit = {
        trackActionUC.execute(TrackingKeys.Button.PREVIOUS, trackingContextData)
        Navigation.findNavController(it).popBackStack(R.id.setupPairingFinalFragment, true)
    }

    fun leftButtonVisibility() =
            Observable.combineLatest(modelsList.observe().distinctUntilChanged(),
                    currentIndexObservable().distinctUntilChanged(),
                    isInErrorState())
            { modelsList, currentIndex, isInError ->
                // Hidden on the first and the last step and in error state
                if (modelsList != null && currentIndex != null) {
                    // With 3 steps this is true only at index 1; index 0 and index 2 hide the
                    // button.
                    !isInError && currentIndex != 0 && modelsList.size - 1 != currentIndex
                } else false
            }

    /**
     * The index is read with get() when a new list arrives, so index changes alone do not re-emit
     * here; observers must follow currentIndexObservable for those.
     */
    fun onBoardingModels(): Observable<Pair<List<BaseOnboardingStep>, Int>> {
        return modelsList.observe().filterNotNull()
                .distinctUntilChanged()
                .map {
                    Pair(it, currentIndex.get())
                }
    }

    /**
     * Empty lists are filtered out, so no progress is shown before steps exist; the one-based step
     * is clamped, e.g. 4 steps at index 1 gives (2, 4) and at index 5 gives (4, 4).
     */
    fun progress(): Observable<Pair<Int, Int>> = Observable.combineLatest(
            modelsList.observe()
                    .map { it.size }
                    .filter { it != 0 }
                    .distinctUntilChanged(),
            currentIndexObservable(),
            { totalSteps, currentIndex ->
                val currentStep = currentIndex + 1
                Pair(when {
                    currentStep > totalSteps -> totalSteps
                    else -> currentStep
                }, totalSteps)
            })

    /**
     * Chooses per emission between advancing and finishing; the lambda captures the index and
     * tracking data current at that moment.
     */
    fun rightButtonAction(): Observable<() -> Unit> =
            Observable.combineLatest(isNextAvailable().distinctUntilChanged(),
                    currentIndexObservable().distinctUntilChanged(),
                    trackingContextData().distinctUntilChanged())
            { hasNext, index, trackingContextData ->
                when (hasNext) {
                    true -> nextStepAction(index)
                    false -> finishAction(trackingContextData)
                }
            }

    /**
     * The current step's optional onNextAction runs before the index advances, and unlike
     * finishing, no tracking call is made here.
     */
    private fun nextStepAction(index: Int): () -> Unit = {
        // call action of current step
        modelsList.get()[index].onNextAction?.invoke()
        currentIndex.set(index + 1)
    }

    /**
     * Tracks the next-button key and then posts exitEvent, ending onboarding after the last step.
     */
    private fun finishAction(trackingContextData: Map<String, Any>): () -> Unit = {
        trackActionUC.execute(TrackingKeys.Button.NEXT, trackingContextData)
        exitEvent.post(this)
    }


    /**
     * next/finish button title dependent on next step availability
     */
    fun rightButtonText(): Observable<StringAppValue> =
            Observable.combineLatest(
                    isNextAvailable().distinctUntilChanged(),
                    currentIndexObservable().distinctUntilChanged()
            ) { hasNext, step ->
                when (hasNext) {
                    true -> StringAppValueRes(R.string.on_boarding_next_step_button_title)
                    false -> StringAppValueRes(R.string.on_boarding_close_button_title)
                }
            }

    fun isNotInErrorState(): Observable<Boolean> =
            isInErrorState()
                    .not()
                    .distinctUntilChanged()

    fun title(): Observable<StringAppValue> = Observable.just(StringAppValueRes(R.string.appliance_onboarding_title))

    companion object {
        // Seconds the appliance may stay disconnected before isTimeout sets the error state.
        private const val TIMER_INITIAL_DELAY_S = 20L

        // Action names passed to trackActionUC for the previous, next and error confirm buttons.
        private object TrackingKeys {
            object Button {
                const val NEXT = "Tap.Button.Next"
                const val PREVIOUS = "Text.Button.Previous"
            }

            object OnboardingError {
                const val CONFIRM_BUTTON = "Tap.Button.TryAgainLater"
            }
        }
    }

}
