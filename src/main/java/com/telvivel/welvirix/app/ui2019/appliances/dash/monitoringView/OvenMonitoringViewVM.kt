/*
 * Adds oven-specific behaviour to the common cooking monitoring view model. It attaches
 * browning-level info to the base progress state and derives a delayed-start countdown from
 * program options. It also exposes remaining program time and a core temperature progress text
 * that appears only while running or paused. Each program option is read by switching on the
 * chosen program key and passing the option stream through cache.cache, under a key made of a
 * fixed prefix, the program key and the option name. All countdowns run on the scheduler returned
 * by getTimeScheduler, which is the injected timeScheduler.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import app.browning.BrowningLevelInfo
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ApplianceLabelUseCase
import com.telvivel.welvirix.app.ui2019.appliances.browninglevel.usecases.GetBrowningLevelInfoUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView.progress.HAMonitoringViewState
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.ValueType
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.countToZero
import com.telvivel.welvirix.shared.utilities.extensions.switchLatest
import org.greenrobot.eventbus.EventBus
import programdata.TypedOptionSource
import app.progressview.HAMonitoringViewProgressState as MonitoringProgressState
import app.progressview.ProgressStateMapper
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * The last two constructor parameters have defaults, so callers can hide the command button or
 * swap the computation scheduler, for example for a test scheduler.
 */
class OvenMonitoringViewVM(
    haModel: ApplianceModel,
    resourceHelper: ResourceHelper,
    eventBus: EventBus,
    monitoringToProgressMapper: ProgressStateMapper,
    getBrowningLevelInfoUC: GetBrowningLevelInfoUC,
    getProgramOptionValueUC: TypedOptionSource,
    getChosenProgramKeyUC: ApplianceLabelUseCase,
    private val showCommandButton: Boolean = true,
    private val timeScheduler: Scheduler = Schedulers.computation()
) : CookingCommonMonitoringViewVM(
    haModel,
    resourceHelper,
    eventBus,
    monitoringToProgressMapper,
    getProgramOptionValueUC,
    getChosenProgramKeyUC
) {
    private val browningLevelInfoUseCase = getBrowningLevelInfoUC

    /**
     * Browning-level info for this appliance's haId; the stream may emit null.
     */
    private fun observeBrowningLevelInfo(): Observable<BrowningLevelInfo?> =
        browningLevelInfoUseCase.observeBrowningLevelInfo(haId)

    /**
     * combineLatest emits nothing until both the base progress state and the browning info have
     * emitted once. After that, every emission from either source yields a copy of the latest base
     * state with browningLevelInfo replaced, so a null info clears the field.
     */
    override fun getHAMonitoringViewProgressState(): Observable<MonitoringProgressState> =
        Observable.combineLatest(
            super.getHAMonitoringViewProgressState(),
            observeBrowningLevelInfo()
        ) { haMonitoringProgressViewState: MonitoringProgressState, browningLevelInfo: BrowningLevelInfo? ->
            haMonitoringProgressViewState.copy(
                browningLevelInfo = browningLevelInfo
            )
        }

    /**
     * Emits -1 whenever the progress state is not delayed. distinctUntilChanged stops a repeated
     * state from restarting the inner countdown, and switchMap drops the running countdown once
     * the state leaves delayed.
     */
    override fun getTimeTilStart(): Observable<Int> {
        return getProgressState()
            .distinctUntilChanged()
            .switchMap { monitoringViewState ->
                if (HAMonitoringViewState.MONITORING_VIEW_STATE_DELAYED == monitoringViewState) {
                    // switchMap on the program key drops the previous program's option stream when
                    // the chosen program changes.
                    val startInRelative =
                        chosenProgramKey(haId)
                            .switchMap { programKey: String? ->
                                if (programKey == null) {
                                    // A null program key gives a null option value, so
                                    // combineLatest below can still emit and fall through to its
                                    // -1 branch.
                                    Observable.just<Int>(null)
                                } else {
                                    cache.cache(
                                        "HAMonitoringViewVM.getProgramOptionValue.$programKey." + "BSH.Common.Option.StartInRelative"
                                    ) {
                                        programOptionValueUseCase.observeTypedOption(
                                            haId,
                                            programKey,
                                            "BSH.Common.Option.StartInRelative",
                                            Int::class
                                        ).asObservableWithDefaults()
                                    }
                                }
                            }
                            .distinctUntilChanged()

                    // Built the same way as startInRelative, but for the FinishInRelative option.
                    val finishInRelative =
                        chosenProgramKey(haId)
                            .switchMap { programKey: String? ->
                                if (programKey == null) {
                                    Observable.just<Int>(null)
                                } else {
                                    cache.cache(
                                        "HAMonitoringViewVM.getProgramOptionValue.$programKey." + "BSH.Common.Option.FinishInRelative"
                                    ) {
                                        programOptionValueUseCase.observeTypedOption(
                                            haId,
                                            programKey,
                                            "BSH.Common.Option.FinishInRelative",
                                            Int::class
                                        ).asObservableWithDefaults()
                                    }
                                }
                            }
                            .distinctUntilChanged()

                    // Built the same way for the program Duration option. Together with
                    // finishInRelative it gives the start offset when StartInRelative is absent.
                    val programDuration =
                        chosenProgramKey(haId)
                            .switchMap { programKey: String? ->
                                if (programKey == null) {
                                    Observable.just<Int>(null)
                                } else {
                                    cache.cache(
                                        "HAMonitoringViewVM.getProgramOptionValue.$programKey." + "BSH.Common.Option.Duration"
                                    ) {
                                        programOptionValueUseCase.observeTypedOption(
                                            haId,
                                            programKey,
                                            "BSH.Common.Option.Duration",
                                            Int::class
                                        ).asObservableWithDefaults()
                                    }
                                }
                            }
                            .distinctUntilChanged()

                    // Use the appliance's own start countdown if known, else count down finish time minus duration
                    Observable.combineLatest(startInRelative, finishInRelative, programDuration) { startIn: Int?, finishIn: Int?, duration: Int? ->
                        if (startIn != null) {
                            // The live StartInRelative duration from the appliance model, on the
                            // time scheduler. A null or 0 value is sent as -1, so a countdown that
                            // has reached zero reads the same as having no countdown.
                            haModel.applianceModel.observeDuration("BSH.Common.Option.StartInRelative", true, getTimeScheduler())
                                .map { if (it != null && it != 0) it else -1 }
                        } else if (finishIn != null && duration != null) {
                            // The start offset is the finish offset minus the duration. For
                            // example, finishIn 5400 and duration 3600 give 1800, which goes to
                            // countToZero on the time scheduler; any null it emits becomes -1.
                            Observable.just(finishIn - duration)
                                .countToZero(getTimeScheduler())
                                .map { it ?: -1 }
                        } else {
                            // No start offset and no finish/duration pair, so there is no
                            // countdown to show.
                            Observable.just(-1)
                        }
                    }.switchLatest()
                } else {
                    // Any state other than delayed has no start countdown.
                    Observable.just(-1)
                }
            }
    }

    /**
     * Every countdown in this class runs on this scheduler, so replacing timeScheduler changes how
     * they tick.
     */
    override fun getTimeScheduler(): Scheduler {
        return timeScheduler
    }

    /**
     * Hands the operation state, the RemainingProgramTime option and its AutoCounting flag to the
     * base getRemainingProgramTime, which combines them. distinctUntilChanged drops repeated equal
     * results.
     */
    override fun getRemainingTime(): Observable<Int> = getRemainingProgramTime(
        getOperationState(),
        chosenProgramKey(haId)
            .switchMap { programKey: String? ->
                if (programKey == null) {
                    Observable.just<Int>(null)
                } else {
                    cache.cache(
                        "HAMonitoringViewVM.getProgramOptionValue.$programKey." + "BSH.Common.Option.RemainingProgramTime"
                    ) {
                        programOptionValueUseCase.observeTypedOption(
                            haId,
                            programKey,
                            "BSH.Common.Option.RemainingProgramTime",
                            Int::class
                        ).asObservableWithDefaults()
                    }
                }
            },
        chosenProgramKey(haId)
            .switchMap { programKey: String? ->
                if (programKey == null) {
                    // A null program key yields a null flag, in the same way as the integer
                    // options.
                    Observable.just<Boolean>(null)
                } else {
                    cache.cache(
                        "HAMonitoringViewVM.getProgramOptionValue.$programKey." + "BSH.Common.Option.RemainingProgramTime.AutoCounting"
                    ) {
                        programOptionValueUseCase.observeTypedOption(
                            haId,
                            programKey,
                            "BSH.Common.Option.RemainingProgramTime.AutoCounting",
                            Boolean::class
                        ).asObservableWithDefaults()
                    }
                }
            }
    ).distinctUntilChanged()

    /**
     * Chooses the Celsius unit only for TEMPERATURE_CELSIUS; any other value type gets the
     * Fahrenheit unit. The number and unit are put into the core-progress string resource, and a
     * null formatted result becomes an empty string.
     */
    private fun formatTemperatureText(
        currentDalleBexTemperature: Double?,
        temperatureType: ValueType
    ): String {
        val temperatureUnit = when (temperatureType) {
            ValueType.TEMPERATURE_CELSIUS -> resourceHelper.getString(R.string.multicontrolpanel_temperature_unit_celsius)
            else -> resourceHelper.getString(R.string.multicontrolpanel_temperature_unit_fahrenheit)
        }
        return resourceHelper.getFormattedString(
            R.string.multicontrolpanel_temperature_core_progress_text,
            currentDalleBexTemperature,
            temperatureUnit
        ) ?: ""
    }

    /**
     * Emits only after all five streams have emitted once. While running or paused it prefers the
     * Celsius reading and falls back to Fahrenheit; each reading is used only when its
     * availability is true and its value is non-null. For example, Celsius unavailable and
     * Fahrenheit 180.0 available gives the Fahrenheit text.
     */
    override fun getSuperiorProgressText(): Observable<String?> = Observable.combineLatest(
        haModel.applianceModel.observeValue<Double>("Cooking.Oven.Status.CurrentDallebexTemperature"),
        haModel.applianceModel.observeAvailable("Cooking.Oven.Status.CurrentDallebexTemperature"),
        haModel.applianceModel.observeValue<Double>("Cooking.Oven.Status.CurrentDallebexTemperatureFahrenheit"),
        haModel.applianceModel.observeAvailable("Cooking.Oven.Status.CurrentDallebexTemperatureFahrenheit"),
        haModel.applianceModel.observeValue<String>("BSH.Common.Status.OperationState")
    ) { currentDalleBexTemperature: Double?, isCurrentDalleBexTemperatureAvailable: Boolean?, currentDalleBexTemperatureFahrenheit: Double?, isCurrentDalleBexTemperatureFarAvailable: Boolean?, operationState: String? ->
        when (operationState) {
            "BSH.Common.EnumType.OperationState.Run", "BSH.Common.EnumType.OperationState.Pause" -> when {
                // An availability of null counts as unavailable, because only an explicit true
                // passes.
                isCurrentDalleBexTemperatureAvailable == true && currentDalleBexTemperature != null
                -> formatTemperatureText(currentDalleBexTemperature, ValueType.TEMPERATURE_CELSIUS)
                // Checked only when the Celsius reading is unavailable or null.
                isCurrentDalleBexTemperatureFarAvailable == true && currentDalleBexTemperatureFahrenheit != null
                -> formatTemperatureText(currentDalleBexTemperatureFahrenheit, ValueType.TEMPERATURE_FAHRENHEIT)
                else -> null
            }
            else -> null // no progress text unless running or paused
        }
    }

    /**
     * Returns the constructor flag unchanged; it does not react to any appliance state.
     */
    override fun isCommandButtonShown(): Boolean = showCommandButton
}
