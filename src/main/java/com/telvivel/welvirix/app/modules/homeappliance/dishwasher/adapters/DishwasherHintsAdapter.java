/*
 * Builds the dishwasher's program hints as reactive streams. Each private method combines property
 * streams from the view model into an Observable of Hint and emits null whenever its hint should
 * not show. getHintObservables gathers these streams together with generic hint streams inherited
 * from ProgramHintsViewModel and hands the whole list to the superclass.
 */
package com.telvivel.welvirix.app.modules.homeappliance.dishwasher.adapters;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.viewmodels.DishwasherViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;

import rx.Observable;

public class DishwasherHintsAdapter extends ProgramHintsViewModel<DishwasherViewModel> {
    /**
     * @param viewModel viewModel of this dishwasher
     */
    public DishwasherHintsAdapter(ResourceHelper resourceHelper, DishwasherViewModel viewModel) {
        super(resourceHelper, viewModel);
    }

    /**
     * With combineLatest, nothing is emitted until each of the three sources has produced a value.
     * After that, a change in any one source recomputes the hint.
     */
    private Observable<Hint> silenceOnDemandObservable() {
        return Observable.combineLatest(
                viewModel.propertyHasValue("BSH.Common.Status.OperationState", "BSH.Common.EnumType.OperationState.Run"),
                viewModel.propertyHasValue("Dishcare.Dishwasher.Option.SilenceOnDemand", Boolean.TRUE),
                viewModel.getValueObservable("Dishcare.Dishwasher.Status.SilenceOnDemandRemainingTime"), this::silenceOnDemandTimeHint);
    }

    private Hint silenceOnDemandTimeHint(Boolean isOperationStateRunning, Boolean isSilenceOnDemandTrue, Integer remainingSeconds) {
        // The hint needs all three conditions: the appliance is running, SilenceOnDemand is
        // exactly true and a remaining time is known. A null in any input yields null.
        if (isOperationStateRunning != null && isOperationStateRunning && isSilenceOnDemandTrue != null && isSilenceOnDemandTrue && remainingSeconds != null) {
                // Seconds are floored to whole minutes and passed to the formatter as a double.
                // For example, 150 seconds gives 150 / 60d = 2.5, which floors to 2.0; 59 seconds
                // gives 0.0.
                return new Hint(resourceHelper.getFormattedString(R.string.dishwasher_silence_on_demand_remaining_time_hint, Math.floor(remainingSeconds / 60d)), Hint.HintStyle.DEFAULT);
        }
        return null;
    }

    private Observable<Hint> turboSpeedObservable() {
        // The first value combined is whether the turbo-speed state is PreHeat, Load or Reload,
        // not the operation state. The second value is the raw state key, which turboSpeedHint
        // turns into the hint text.
        return Observable.combineLatest(
                viewModel.propertyHasValue("Dishcare.Dishwasher.Status.TurboSpeedProgramState",
                        "Dishcare.Dishwasher.EnumType.TurboSpeedProgramState.PreHeat",
                        "Dishcare.Dishwasher.EnumType.TurboSpeedProgramState.Load",
                        "Dishcare.Dishwasher.EnumType.TurboSpeedProgramState.Reload"),
                viewModel.getValueObservable("Dishcare.Dishwasher.Status.TurboSpeedProgramState"), this::turboSpeedHint);
    }

    private Observable<Hint> programPhaseObservable() {
        // The phase flag is true only for Drying, FinalRinse, MainWash or PreRinse. Any other
        // phase produces no hint, even while the appliance is running.
        return Observable.combineLatest(
                viewModel.propertyHasValue("BSH.Common.Status.OperationState", "BSH.Common.EnumType.OperationState.Run"),
                viewModel.propertyHasValue("Dishcare.Dishwasher.Status.ProgramPhase",
                        "Dishcare.Dishwasher.EnumType.ProgramPhase.Drying",
                        "Dishcare.Dishwasher.EnumType.ProgramPhase.FinalRinse",
                        "Dishcare.Dishwasher.EnumType.ProgramPhase.MainWash",
                        "Dishcare.Dishwasher.EnumType.ProgramPhase.PreRinse"),
                viewModel.getValueObservable("Dishcare.Dishwasher.Status.ProgramPhase"), this::programPhaseHint);
    }

    private Observable<Hint> varioSpeedPlusHint() {
        // This method and the six option hints that follow use the same call. Each passes the
        // option key, true as the value to match, DEFAULT style and the view model's monitoring
        // stream.
        return getProgramHint("Dishcare.Dishwasher.Option.VarioSpeedPlus", true, Hint.HintStyle.DEFAULT, viewModel.isMonitoring().observe());
    }

    private Observable<Hint> brillianceDryHint() {
        return getProgramHint("Dishcare.Dishwasher.Option.BrillianceDry", true, Hint.HintStyle.DEFAULT, viewModel.isMonitoring().observe());
    }

    private Observable<Hint> extraDryHint() {
        return getProgramHint("Dishcare.Dishwasher.Option.ExtraDry", true, Hint.HintStyle.DEFAULT, viewModel.isMonitoring().observe());
    }

    private Observable<Hint> halfLoadHint() {
        return getProgramHint("Dishcare.Dishwasher.Option.HalfLoad", true, Hint.HintStyle.DEFAULT, viewModel.isMonitoring().observe());
    }

    private Observable<Hint> holidayModeHint() {
        return getProgramHint("Dishcare.Dishwasher.Option.HolidayMode", true, Hint.HintStyle.DEFAULT, viewModel.isMonitoring().observe());
    }

    private Observable<Hint> hygienePlusHint() {
        return getProgramHint("Dishcare.Dishwasher.Option.HygienePlus", true, Hint.HintStyle.DEFAULT, viewModel.isMonitoring().observe());
    }

    private Observable<Hint> intensivZoneHint() {
        return getProgramHint("Dishcare.Dishwasher.Option.IntensivZone", true, Hint.HintStyle.DEFAULT, viewModel.isMonitoring().observe());
    }

    private Hint programPhaseHint(Boolean operationStateRun, Boolean programPhase, String programPhaseState) {
        // Comparing against Boolean.TRUE treats a null input as false. The hint text is the view
        // model's title for the current phase key, for example the title of the MainWash phase.
        if (Boolean.TRUE == operationStateRun && Boolean.TRUE == programPhase) {
            return new Hint(viewModel.getFeatureKeyTitle(programPhaseState), Hint.HintStyle.BLUE);
        }
        return null;
    }

    private Hint turboSpeedHint(Boolean operationStateRunning, String turboSpeedHintState) {
        // Only the first flag is checked. The displayed text is the view model's title for
        // whatever turbo-speed state is current.
        if (Boolean.TRUE == operationStateRunning) {
            return new Hint(viewModel.getFeatureKeyTitle(turboSpeedHintState), Hint.HintStyle.BLUE);
        }
        return null;
    }

    private Observable<Hint> abortingHint() {
        // Matches OperationState Aborting with BLUE style. Unlike the option hints, this call
        // passes null instead of the monitoring stream.
        return getProgramHint("BSH.Common.Status.OperationState", "BSH.Common.EnumType.OperationState.Aborting", Hint.HintStyle.BLUE, null);
    }

    @Override
    protected List<Observable<Hint>> getHintObservables() {
        // Mixes the private streams above with inherited ones such as selectedProgram,
        // programDelayed, the flexStart family, programPaused and remoteControlStartAllowedSince.
        // flexStart receives the EstimatedTotalProgramTime key as its argument.
        return CollectionUtils.listOf(
                selectedProgram(),
                turboSpeedObservable(),
                programDelayed(),
                programPhaseObservable(),
                brillianceDryHint(),
                halfLoadHint(),
                intensivZoneHint(),
                hygienePlusHint(),
                varioSpeedPlusHint(),
                extraDryHint(),
                abortingHint(),
                flexStart("BSH.Common.Option.EstimatedTotalProgramTime"),
                flexStartPending(),
                flexStartStarted(),
                flexStartFinished(),
                holidayModeHint(),
                programPaused(),
                remoteControlStartAllowedSince(),
                silenceOnDemandObservable()
        );
    }
}
