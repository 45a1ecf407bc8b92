/*
 * Hood-specific monitoring view model that adjusts the generic appliance monitoring streams for
 * the dashboard's progress view. It takes the inherited progress, remaining-time and elapsed-time
 * streams and re-derives them from the chosen program's options. -1 stands for an unknown time and
 * 0 for no progress. The superior text, the intermediate mode and the elapsed time are all built
 * on these overridden streams, so a change to one of them reaches the others.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ApplianceLabelUseCase
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.Access
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import programdata.TypedOptionSource
import org.greenrobot.eventbus.EventBus
import app.progressview.ProgressStateMapper
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

class HoodMonitoringViewVM(
    haModel: ApplianceModel,
    resourceHelper: ResourceHelper,
    eventBus: EventBus,
    monitoringToProgressMapper: ProgressStateMapper,
    getProgramOptionValueUC: TypedOptionSource,
    getChosenProgramKeyUC: ApplianceLabelUseCase,
    showCommandButton: Boolean = true,
    timeScheduler: Scheduler = Schedulers.computation()
) : HAMonitoringViewVM(
    haModel,
    resourceHelper,
    eventBus,
    monitoringToProgressMapper,
    getProgramOptionValueUC,
    getChosenProgramKeyUC,
    timeScheduler,
    showCommandButton
) {
    /**
     * Emits the hood "running" label when the progress view can show no time, and null otherwise;
     * a null appliance model also yields null.
     */
    override fun getSuperiorProgressText(): Observable<String?> =
            haModel.homeApplianceViewModelObservable.flatMap {
                if (it == null)
                    Observable.just(null)
                else {
                    // Re-evaluates whenever the chosen program, the remaining time or the elapsed
                    // time emits, using the latest value of each.
                    Observable.combineLatest(
                        it.chosenProgram().observe(),
                        getRemainingTime(),
                        getElapsedTime()) { program , remainingTime, elapsedProgramTime ->
                        if (program == null)
                            return@combineLatest null
                        val remainingProgramTimeOption = program.getOption("BSH.Common.Option.RemainingProgramTime")
                        val elapsedProgramTimeOption = program.getOption("BSH.Common.Option.ElapsedProgramTime")


                        val hasNoTimes = remainingProgramTimeOption == null && elapsedProgramTimeOption == null
                        // The label appears if the program defines neither time option, or if both
                        // streams report -1. For example, a program that has the remaining-time
                        // option but emits -1 for both times still gets the label.
                        if (hasNoTimes || (remainingTime == -1 && elapsedProgramTime == -1)) {
                            resourceHelper.getString(R.string.appliance_hood_progressview_running_label)
                        }
                        else
                            null
                    }
                }
            }

    /**
     * Progress is 0 when there is no appliance, no chosen program or no ProgramProgress option.
     * Both inputs are passed through distinctUntilChanged so that repeated equal emissions do not
     * recombine.
     */
    override fun getProgress(): Observable<Int> =
            cache.cache("HoodMonitoringViewVM.getProgress") {
                haModel.homeApplianceViewModelObservable.flatMap { appliance ->
                    if (appliance != null)
                        Observable.combineLatest(
                            super@HoodMonitoringViewVM.getProgress().distinctUntilChanged(),
                            appliance.chosenProgram().observe().distinctUntilChanged()) { progress, program ->
                                if (program == null)
                                    0
                                else {
                                    val programProgress =
                                        program.getOption("BSH.Common.Option.ProgramProgress")
                                            ?: return@combineLatest 0
                                    // The option's access decides the source of the value.
                                    // Access.NONE means the option's default value is used,
                                    // truncated to Int (for example 42.7 becomes 42, and a
                                    // non-Double default becomes 0). Any other access uses the
                                    // inherited progress, with null mapped to 0.
                                    val access = programProgress.access().get()
                                    when (access) {
                                        Access.NONE -> (programProgress.valueDescription.defaultValue().get() as? Double)?.toInt() ?: 0
                                        else -> progress ?: 0
                                    }
                                }
                            }
                    else
                        return@flatMap Observable.just(0)
                }
            }

    /**
     * Both ends of the range, 0 and 100, count as intermediate, so a missing or finished progress
     * value puts the view in this mode.
     */
    override fun isInIntermediateMode(): Observable<Boolean> =
        getProgress().map { it == 0 || it == 100 }

    /**
     * The inherited remaining time is kept only while the chosen program declares the
     * RemainingProgramTime option. A null value, no chosen program or a missing option all become
     * -1.
     */
    override fun getRemainingTime(): Observable<Int> =
        Observable.combineLatest(super.getRemainingTime(), haModel.homeApplianceViewModel.chosenProgram().observe().distinctUntilChanged()) { progress, program ->
            if (program == null)
                return@combineLatest -1
            if (program.options.map { it.key }.contains("BSH.Common.Option.RemainingProgramTime")) progress ?: -1 else -1
        }.distinctUntilChanged()

    /**
     * Emits -1 while no appliance model is present.
     */
    override fun getElapsedTime(): Observable<Int> =
        cache.cache("HoodMonitoringViewVM.getElapsedTime") {
            haModel.homeApplianceViewModelObservable.flatMap { appliance ->
                if (appliance == null) {
                    Observable.just(-1)
                } else {
                    // Elapsed time is computed by the superclass from the operation state, the
                    // elapsed-time option value and its AutoCounting flag. Each of these is looked
                    // up for the currently chosen program key and emits null while no program is
                    // chosen.
                    super@HoodMonitoringViewVM.getElapsedProgramTime(
                        getOperationState(),
                        haId.let { haId ->
                            chosenProgramKey(haId)
                                .flatMap { it ->
                                    if (it == null)
                                        Observable.just(null)
                                    else
                                        cache.cache("HAMonitoringViewVM.getProgramOptionValue.$it.${"BSH.Common.Option.ElapsedProgramTime"}") {
                                            programOptionValueUseCase.observeTypedOption(
                                                haId,
                                                it,
                                                "BSH.Common.Option.ElapsedProgramTime",
                                                Int::class
                                            )
                                                .asObservableWithDefaults()
                                        }
                                }
                        },
                        haId.let { haId ->
                            chosenProgramKey(haId)
                                .flatMap { it ->
                                    if (it == null)
                                        Observable.just(null)
                                    else
                                        cache.cache("HAMonitoringViewVM.getProgramOptionValue.$it.${"BSH.Common.Option.ElapsedProgramTime.AutoCounting"}") {
                                            programOptionValueUseCase.observeTypedOption(
                                                haId,
                                                it,
                                                "BSH.Common.Option.ElapsedProgramTime.AutoCounting",
                                                Boolean::class
                                            ).asObservableWithDefaults()
                                        }
                                    }
                        } )
                    }
                }
            }
    }
