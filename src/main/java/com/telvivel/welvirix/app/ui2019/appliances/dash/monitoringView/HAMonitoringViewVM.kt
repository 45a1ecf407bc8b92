/*
 * Builds the dashboard's monitoring card from Rx streams of the appliance's values. Raw values
 * start with null through observeValue. Program options are looked up per chosen program key with
 * switchMap, so changing the program drops the old lookups. The elapsed, remaining and start-delay
 * times are either counted locally or passed through as reported, and are then merged with
 * progress and state into one progress state. That state is combined again with the hints and the
 * primary action from ApplianceActionsProvider into the card model. Streams named in the shared
 * ObservableCache are built once and reused, while the other getters build a new stream on every
 * call.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import app.hygiene.ui.MonitoringViewItemModel
import app.presence.PresenceStateSource
import app.progressview.HAMonitoringViewProgressState
import app.progressview.ProgressStateMapper
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ApplianceLabelUseCase
import com.telvivel.welvirix.app.services.hints.Hint
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.ApplianceActionsProvider
import com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView.progress.HAMonitoringViewState
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import programdata.TypedOptionSource
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import kotlin.reflect.KClass

/**
 * The monitoring card of an appliance's dashboard: program progress, elapsed and remaining time,
 * the countdown to a delayed start, program hints and the primary command, combined into one
 * [MonitoringViewItemModel]. This generic version serves every appliance group; the subclasses
 * of the groups replace single streams (progress, times, progress text, command button).
 *
 * Times are in seconds and -1 means "no value". Program option values are read through
 * [programOptionValueUseCase] for the chosen program and cached in [cache] under
 * "HAMonitoringViewVM.getProgramOptionValue.<programKey>.<optionKey>", so every stream of one
 * option shares one subscription.
 */
open class HAMonitoringViewVM(
    protected val haModel: ApplianceModel,
    protected val resourceHelper: ResourceHelper,
    protected val eventBus: EventBus,
    private val monitoringToProgressMapper: ProgressStateMapper,
    getProgramOptionValueUC: TypedOptionSource,
    private val getChosenProgramKeyUC: ApplianceLabelUseCase,
    private val timeScheduler: Scheduler = Schedulers.computation(),
    private val showCommandButton: Boolean = true
) : HAMonitoringView, KoinComponent {

    /** Shared cache of this view model's streams (the option lookups and the combined ones). */
    val cache = ObservableCache()

    /**
     * Subclasses and callers reach the option source through this property; the constructor
     * parameter itself is not stored.
     */
    val programOptionValueUseCase: TypedOptionSource = getProgramOptionValueUC

    /**
     * Read on every access from the appliance model's information, not stored.
     */
    protected val haId: String
        get() = haModel.applianceInformation.identifier

    /**
     * Built on first use. It needs a TrackActionUC from Koin, so Koin must be started before the
     * command streams are subscribed.
     */
    private val actionsProvider: ApplianceActionsProvider by lazy {
        ApplianceActionsProvider(haModel, eventBus, resourceHelper, get<TrackActionUC>())
    }

    // ---------------------------------------------------------------------------------------------
    // Appliance values
    // ---------------------------------------------------------------------------------------------

    protected fun <T> observeValue(key: String): Observable<T?> =
        haModel.applianceModel.observeValue<T>(key).map { it as T? }.startWith(null as T?)

    /**
     * Cached under a fixed key, so every stream built on the operation state shares one
     * subscription. The first value is null until the appliance reports one.
     */
    open fun getOperationState(): Observable<String?> =
        cache.cache("HAMonitoringViewVM.getOperationState") {
            observeValue<String>("BSH.Common.Status.OperationState").distinctUntilChanged()
        }

    /** The key of the program chosen on the appliance [haId], null while there is none. */
    fun chosenProgramKey(haId: String): Observable<String?> =
        cache.cache("HAMonitoringViewVM.getChosenProgramKey.$haId") {
            // Cached per appliance id. Repeated labels are suppressed, so downstream switchMaps
            // restart only when the program really changes.
            getChosenProgramKeyUC.observeLabel(haId).map { it as String? }.distinctUntilChanged()
        }

    /** One option of the chosen program, null while no program is chosen or it has no value. */
    fun <T : Any> programOptionValue(optionKey: String, type: KClass<T>): Observable<T?> {
        // The id is read once here, so the lookup below and its cache key use the same appliance
        // even if the model's information changes later.
        val haId = haId
        // switchMap drops the previous program's option stream as soon as another key arrives.
        return chosenProgramKey(haId).switchMap { programKey ->
            if (programKey == null) {
                // No program chosen means the option emits a single null rather than nothing, so
                // combineLatest users can still emit.
                Observable.just(null as T?)
            } else {
                // Keyed by both program and option, so the same option of two programs is cached
                // separately.
                cache.cache("${MonitoringKeys.programOptionValuePrefix}.$programKey.$optionKey") {
                    programOptionValueUseCase.observeTypedOption(haId, programKey, optionKey, type)
                        .asObservableWithDefaults()
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Progress
    // ---------------------------------------------------------------------------------------------

    override fun getProgressState(): Observable<HAMonitoringViewState> =
        getOperationState().map { ProgressState(it) }

    /**
     * True only for the paused state; every other state, including delayed, gives false.
     */
    open fun isPausedState(): Observable<Boolean> =
        getProgressState().map { it == HAMonitoringViewState.MONITORING_VIEW_STATE_PAUSED }

    /** Program progress in percent: 100 once finished, 0 while paused or unknown. */
    override fun getProgress(): Observable<Int> =
        ProgressOptionLookup(this, haId, "BSH.Common.Option.ProgramProgress").let { progressOption ->
            Observable.combineLatest(
                chosenProgramKey(haId).switchMap { progressOption(it) },
                getProgressState()
            ) { percentage, state -> ProgressValue(percentage, state) }
        }.distinctUntilChanged()

    /** Paused and finished programs show a determinate bar, every other state may not. */
    open fun isInIntermediateMode(): Observable<Boolean> =
        Observable.combineLatest(getProgress(), getProgressState()) { progress, state ->
            !IsProgressStateStopped(state) && !IsProgressValueKnown(progress)
        }

    /** An extra line under the bar (an oven's core temperature, ...); none by default. */
    open fun getSuperiorProgressText(): Observable<String?> = Observable.just(null)

    // ---------------------------------------------------------------------------------------------
    // Times
    // ---------------------------------------------------------------------------------------------

    open fun getTimeScheduler(): Scheduler = timeScheduler

    /**
     * A time option of the running program: counted down (or up) locally between the appliance's
     * updates while it reports [autoCountingObservable] true and the program runs, else the value
     * as reported; -1 without a value.
     */
    private fun programTime(
        key: String,
        countingDown: Boolean,
        operationStateObservable: Observable<out String?>,
        timeObservable: Observable<out Int?>,
        autoCountingObservable: Observable<out Boolean?>,
        orMinusOne: (Int?) -> Int
    ): Observable<Int> =
        Observable.switchOnNext(
            Observable.combineLatest(operationStateObservable, timeObservable, autoCountingObservable) { state, time, autoCounting ->
                if (time != null && autoCounting == true && state == "BSH.Common.EnumType.OperationState.Run") {
                    // Local counting for the running program: the appliance model's duration
                    // stream runs on getTimeScheduler, and each tick goes through orMinusOne.
                    haModel.applianceModel.observeDuration(key, countingDown, getTimeScheduler()).map { orMinusOne(it) }
                } else {
                    // Without counting (no value, auto-counting off or not running), the reported
                    // value goes through orMinusOne as a single emission.
                    Observable.just(orMinusOne(time))
                }
            }
        ).distinctUntilChanged()

    /**
     * Elapsed time counts up (countingDown false).
     */
    protected fun getElapsedProgramTime(
        operationStateObservable: Observable<out String?>,
        elapsedProgramTimeObservable: Observable<out Int?>,
        elapsedProgramTimeAutoCountingObservable: Observable<out Boolean?>
    ): Observable<Int> = programTime(
        "BSH.Common.Option.ElapsedProgramTime", false, operationStateObservable,
        elapsedProgramTimeObservable, elapsedProgramTimeAutoCountingObservable, ElapsedProgramTimeOrMinusOne
    )

    /**
     * Remaining time counts down (countingDown true).
     */
    protected fun getRemainingProgramTime(
        operationStateObservable: Observable<out String?>,
        remainingProgramTimeObservable: Observable<out Int?>,
        remainingProgramTimeAutoCountingObservable: Observable<out Boolean?>
    ): Observable<Int> = programTime(
        "BSH.Common.Option.RemainingProgramTime", true, operationStateObservable,
        remainingProgramTimeObservable, remainingProgramTimeAutoCountingObservable, RemainingProgramTimeOrMinusOne
    )

    /**
     * The non-null stream types fit the nullable parameters of getElapsedProgramTime, so the
     * override just forwards.
     */
    override fun getElapsedProgramTimeText(
        operationStateObservable: Observable<String>,
        elapsedProgramTimeObservable: Observable<Int>,
        elapsedProgramTimeAutoCountingObservable: Observable<Boolean>
    ): Observable<Int> = getElapsedProgramTime(operationStateObservable, elapsedProgramTimeObservable, elapsedProgramTimeAutoCountingObservable)

    /**
     * Forwards in the same way as the elapsed variant.
     */
    override fun getRemainingProgramTimeText(
        operationStateObservable: Observable<String>,
        remainingProgramTimeObservable: Observable<Int>,
        remainingProgramTimeAutoCountingObservable: Observable<Boolean>
    ): Observable<Int> = getRemainingProgramTime(operationStateObservable, remainingProgramTimeObservable, remainingProgramTimeAutoCountingObservable)

    /**
     * Cached, so all elapsed-time users share one counting stream instead of starting their own
     * timers.
     */
    open fun getElapsedTime(): Observable<Int> =
        cache.cache("HAMonitoringViewVM.getElapsedTime") {
            getElapsedProgramTime(
                getOperationState(),
                observeValue<Int>("BSH.Common.Option.ElapsedProgramTime"),
                observeValue<Boolean>("BSH.Common.Option.ElapsedProgramTime.AutoCounting")
            )
        }

    /**
     * Cached in the same way as getElapsedTime, and built from this appliance's remaining-time
     * value and its auto-counting flag.
     */
    open fun getRemainingTime(): Observable<Int> =
        cache.cache("HAMonitoringViewVM.getRemainingTime") {
            getRemainingProgramTime(
                getOperationState(),
                observeValue<Int>("BSH.Common.Option.RemainingProgramTime"),
                observeValue<Boolean>("BSH.Common.Option.RemainingProgramTime.AutoCounting")
            )
        }

    /**
     * Seconds until a delayed program starts, -1 unless the appliance is in delayed start: the
     * appliance's StartInRelative countdown, else the program's finish offset minus its remaining
     * program time.
     */
    open fun getTimeTilStart(): Observable<Int> =
        getProgressState().distinctUntilChanged().switchMap { state ->
            if (state != HAMonitoringViewState.MONITORING_VIEW_STATE_DELAYED) {
                // Any state other than delayed yields -1 at once, and switchMap cancels a running
                // countdown on leaving the delayed state.
                Observable.just(-1)
            } else {
                // Both lookups are called with each chosen program key below, the same way
                // getProgress uses ProgressOptionLookup.
                val finishInRelative = TimeTilStartOptionValue2(this, haId, "BSH.Common.Option.FinishInRelative")
                val remainingProgramTime = TimeTilStartOptionValue3(this, haId, "BSH.Common.Option.RemainingProgramTime")
                // combineLatest waits for all three sources to emit. startWith(null) lets the
                // StartInRelative source count as emitted before its first tick, so TimeTilStart
                // can work from the other two values meanwhile.
                Observable.combineLatest(
                    haModel.applianceModel.observeDuration("BSH.Common.Option.StartInRelative", true, getTimeScheduler())
                        .map { it as Int? }.startWith(null as Int?),
                    chosenProgramKey(haId).switchMap { finishInRelative(it) },
                    chosenProgramKey(haId).switchMap { remainingProgramTime(it) }
                ) { startIn, finishIn, remaining -> TimeTilStart(startIn, finishIn, remaining) }
            }
        }.distinctUntilChanged()

    /** True while the remaining time is only an estimate the appliance has not settled yet. */
    open fun isRemainingTimeEstimated(): Observable<Boolean> =
        Observable.combineLatest(
            getRemainingTime().map { it as Int? },
            getOperationState(),
            programOptionValue("BSH.Common.Option.RemainingProgramTimeEstimationState", String::class)
        ) { remainingTime, operationState, estimationState ->
            IsRemainingTimeEstimated(remainingTime, operationState, estimationState)
        }

    /** Half the span of the estimate (max minus min), -1 when under a minute or unknown. */
    open fun getRemainingTimeOffset(): Observable<Int> =
        Observable.combineLatest(
            programOptionValue("BSH.Common.Option.RemainingProgramTimeEstimatedMin", Int::class),
            programOptionValue("BSH.Common.Option.RemainingProgramTimeEstimatedMax", Int::class)
        ) { min, max -> RemainingTimeOffset(min, max) }

    // ---------------------------------------------------------------------------------------------
    // The progress view
    // ---------------------------------------------------------------------------------------------

    open fun getHAMonitoringViewProgressState(): Observable<HAMonitoringViewProgressState> =
        Observable.combineLatest(
            listOf(
                getProgressState(), getProgress(), getElapsedTime(), getRemainingTime(),
                getTimeTilStart(), getSuperiorProgressText(), isInIntermediateMode(),
                isRemainingTimeEstimated(), getRemainingTimeOffset()
            )
        ) { values ->
            val state = values[0] as HAMonitoringViewState
            // The indexes follow the list above: 0 is the state, 1 the progress, 2 the elapsed
            // time, 3 the remaining time, 4 the time till start, 5 the progress text, 6 the
            // intermediate flag, 7 the estimated flag and 8 the offset. Reordering the list means
            // changing these casts. Nothing is emitted until all nine sources have emitted.
            HAMonitoringViewProgressState(
                isProgressVisible = IsProgressViewVisible(state),
                isIndeterminate = values[6] as Boolean,
                monitoringViewState = state,
                progress = values[1] as Int,
                elapsedTime = values[2] as Int,
                remainingTime = values[3] as Int,
                timeTillStart = values[4] as Int,
                superiorProgressText = values[5] as String?,
                remainingTimeIsEstimated = values[7] as Boolean,
                remainingTimeOffset = values[8] as Int
            )
        }

    // ---------------------------------------------------------------------------------------------
    // Command button and hints
    // ---------------------------------------------------------------------------------------------

    open fun isCommandButtonShown(): Boolean = showCommandButton

    /**
     * The first action of the first group, or null when there are no groups or the first one is
     * empty.
     */
    private fun primaryAction() =
        actionsProvider.actions().map { groups -> groups.firstOrNull()?.firstOrNull() }

    /**
     * An empty string when there is no primary action; otherwise it follows the action's own title
     * stream.
     */
    private fun commandButtonTitle(): Observable<String> =
        primaryAction().switchMap { action -> action?.getTitle() ?: Observable.just("") }

    /**
     * Null when there is no primary action, and also when that action has no command.
     */
    private fun commandButton(): Observable<PresenceStateSource?> =
        primaryAction().map { action -> action?.command }

    /**
     * False whenever there is no command. A new stream is built on each access, since this is a
     * getter and not cached.
     */
    override val commandButtonEnabled: Observable<Boolean>
        get() = commandButton().switchMap { command ->
            command?.initialState() ?: Observable.just(false)
        }

    /**
     * Hints are rebuilt through ProgramHints each time the home appliance view model emits,
     * dropping the previous hints stream.
     */
    override val hints: Observable<List<Hint>>
        get() = haModel.homeApplianceViewModelObservable.switchMap { ProgramHints(it) }

    /**
     * Cached, so the card's whole combined stream and all its sources are built once per view
     * model.
     */
    override fun getProgramStatusInfo(): Observable<MonitoringViewItemModel> =
        cache.cache("HAMonitoringViewVM.getProgramStatusInfo") {
            val progressViewState = getHAMonitoringViewProgressState()
            // As with the progress state, index order matters: 0 is the progress state, 1 the
            // hints, 2 the enabled flag, 3 the title and 4 the command.
            Observable.combineLatest(
                listOf(
                    progressViewState, hints, commandButtonEnabled,
                    commandButtonTitle(), commandButton()
                )
            ) { values ->
                val viewState = values[0] as HAMonitoringViewProgressState
                // An unchecked cast that relies on the hints property emitting lists of Hint.
                val hints = values[1] as List<Hint>
                // The same value decides both whether the button can be executed and, through
                // IsCommandButtonVisible, whether it is shown.
                val commandExecutable = values[2] as Boolean
                // Null means no primary command. The model then gets NoCommand and a hidden
                // button.
                val command = values[4] as PresenceStateSource?
                val progressViewVisible = IsProgressViewVisible(viewState.monitoringViewState)
                // The button shows only if all of these hold: there is a command,
                // isCommandButtonShown allows it, and IsCommandButtonVisible accepts the progress
                // visibility, the enabled flag and the state.
                MonitoringViewItemModel(
                    isControlVisible = progressViewVisible,
                    progressViewState = monitoringToProgressMapper.toViewModel(viewState),
                    isProgramHintVisible = AreProgramHintsVisible(hints),
                    hints = hints,
                    isCommandButtonVisible = command != null && isCommandButtonShown() &&
                        IsCommandButtonVisible(progressViewVisible, commandExecutable, viewState.monitoringViewState),
                    commandButtonTitle = values[3] as String,
                    isCommandButtonExecutable = commandExecutable,
                    commandButton = command ?: NoCommand
                )
            }
        }

    // ---------------------------------------------------------------------------------------------
    // The rest of HAMonitoringView
    // ---------------------------------------------------------------------------------------------

    override val durationLeft: Observable<Int>
        get() = getRemainingTime()
    /**
     * The same stream as durationLeft and getRemainingTime.
     */
    override val remainingTime2: Observable<Int>
        get() = getRemainingTime()
    /**
     * -1 means no remaining time, so it hides the time.
     */
    override val isRemainingTimeVisible: Observable<Boolean>
        get() = getRemainingTime().map { it != -1 }
    /**
     * The same stream as getElapsedTime.
     */
    override val elapsedProgramTime: Observable<Int>
        get() = getElapsedTime()
    /**
     * Hidden in the same way when the elapsed time is -1.
     */
    override val isElapsedTimeVisible: Observable<Boolean>
        get() = getElapsedTime().map { it != -1 }
    /**
     * Percent values from getProgress.
     */
    override val progressSteps: Observable<Int>
        get() = getProgress()
    /**
     * Drops the initial null and any later null, so this emits only once the appliance has
     * reported a state.
     */
    override val operationState2: Observable<String>
        get() = getOperationState().filter { it != null }.map { it!! }
    /**
     * Delegates to isPausedState, so a subclass override of that method applies here as well.
     */
    override val isPaused: Observable<Boolean>
        get() = isPausedState()
    /**
     * A paused program still counts as running.
     */
    override val isProgramRunning: Observable<Boolean>
        get() = getProgressState().map {
            // The delayed state is not included, so a program waiting to start gives false.
            it == HAMonitoringViewState.MONITORING_VIEW_STATE_RUNNING ||
                it == HAMonitoringViewState.MONITORING_VIEW_STATE_PAUSED
        }
    /**
     * An alarm counts as active only for a value above 0; null or 0 gives false.
     */
    override val isAlarmActive: Observable<Boolean>
        get() = observeValue<Int>("BSH.Common.Setting.AlarmClock").map { it != null && it > 0 }
    /**
     * Only the Open enum value counts as open; null or any other value gives false.
     */
    override val isDoorOpen: Observable<Boolean>
        get() = observeValue<String>("BSH.Common.Status.DoorState")
            .map { it == "BSH.Common.EnumType.DoorState.Open" }
    /**
     * The program key itself, or an empty string while no program is chosen.
     */
    override val programName: Observable<String>
        get() = chosenProgramKey(haId).map { it ?: "" }

    /** A program can be started while the appliance is ready. */
    override fun isStartable(): Observable<Boolean> =
        getOperationState().map { it == "BSH.Common.EnumType.OperationState.Ready" }

    /** The appliance as the card acts on it: its primary command (an empty one while there is none). */
    override val applianceModel: PresenceStateSource
        get() = PrimaryCommand(commandButton())

    /** Follows the primary command of the moment. */
    private class PrimaryCommand(private val command: Observable<PresenceStateSource?>) : PresenceStateSource {
        // switchMap drops the previous command's state stream when the primary command changes, so
        // this always follows the current one. With no command the stream completes empty.
        override fun stateFor(id: Any?): Observable<*> = command.switchMap { it?.stateFor(id) ?: Observable.empty<Any>() }
        // Follows the current command the same way, and is empty while there is none.
        override fun defaultState(): Observable<*> = command.switchMap { it?.defaultState() ?: Observable.empty<Any>() }
        // Emits false while there is no command instead of staying silent.
        override fun initialState(): Observable<Boolean> = command.switchMap { it?.initialState() ?: Observable.just(false) }
    }

    /** The command of an empty button: never executable. */
    private object NoCommand : PresenceStateSource {
        /**
         * An empty button has no state to report, so this completes at once.
         */
        override fun stateFor(id: Any?): Observable<*> = Observable.empty<Any>()
        /**
         * Completes at once, like stateFor.
         */
        override fun defaultState(): Observable<*> = Observable.empty<Any>()
        /**
         * Always a single false, so the empty button is never executable.
         */
        override fun initialState(): Observable<Boolean> = Observable.just(false)
    }
}
