/*
 * Supplies the dishwasher's program hints to the inherited ProgramHintProvider as a list of
 * reactive streams, returned from getHintObservables. The streams built here emit a Hint while
 * their condition holds and null otherwise. The phase and turbo hints combine view-model property
 * streams with combineLatest and take the hint title from the current status value through
 * getFeatureKeyTitle. The option hints delegate to the inherited getProgramHint, passing the
 * option key, the value that triggers the hint, a style and the monitoring flag stream. Helpers
 * not defined in this class, such as selectedProgram and the flexStart family, come from the base
 * class.
 */
package com.telvivel.welvirix.app.modules.homeappliance.dishwasher.adapter;

import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.DishwasherViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintProvider;

import java.util.List;

import rx.Observable;

public class DishwasherHints extends ProgramHintProvider<DishwasherViewModel> {

    public DishwasherHints(final ResourceHelper resourceHelper, final DishwasherViewModel viewModel) {
        super(resourceHelper, viewModel);
    }

    @Override
    protected List<Observable<Hint>> getHintObservables() {
        // Local helpers and inherited ones are mixed in a single list. flexStart is given the
        // estimated total program time option key as its argument.
        return CollectionUtils.listOf(
                selectedProgram(),
                turboSpeedHint(),
                programDelayed(),
                dryingPhaseHint(),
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
                remoteControlStartAllowedSince()
        );
    }

    private Observable<Hint> dryingPhaseHint() {
        // combineLatest emits only after all three sources have emitted once, and then
        // re-evaluates on every later change of any of them.
        return Observable.combineLatest(
                viewModel.propertyHasValue("BSH.Common.Status.OperationState", "BSH.Common.EnumType.OperationState.Run"),
                viewModel.propertyHasValue("Dishcare.Dishwasher.Status.ProgramPhase",
                        "Dishcare.Dishwasher.EnumType.ProgramPhase.Drying",
                        "Dishcare.Dishwasher.EnumType.ProgramPhase.FinalRinse",
                        "Dishcare.Dishwasher.EnumType.ProgramPhase.MainWash",
                        "Dishcare.Dishwasher.EnumType.ProgramPhase.PreRinse"),
                viewModel.<String>getValueObservable("Dishcare.Dishwasher.Status.ProgramPhase"),
                (operationState, haveProgramPhase, programPhase) -> {
                    // The hint appears only while the operation state is Run and the phase is
                    // PreRinse, MainWash, FinalRinse or Drying. Example: Run plus MainWash gives a
                    // blue hint titled from the MainWash value, and Ready plus MainWash gives
                    // null. A null flag compares unequal to Boolean.TRUE, so it counts as false.
                    if (Boolean.TRUE == haveProgramPhase &&
                            Boolean.TRUE == operationState) {
                        return new Hint(viewModel.getFeatureKeyTitle(programPhase), Hint.HintStyle.BLUE);
                    }
                    return null;
                });
    }

    private Observable<Hint> brillianceDryHint() {
        // The hint fires when the option's value equals Boolean.TRUE. The monitoring flag stream
        // is passed as the fourth argument, as it is in every boolean option hint here.
        return getProgramHint("Dishcare.Dishwasher.Option.BrillianceDry", Boolean.TRUE, Hint.HintStyle.DEFAULT, viewModel.isMonitoring().observe());
    }

    private Observable<Hint> extraDryHint() {
        return getProgramHint("Dishcare.Dishwasher.Option.ExtraDry", Boolean.TRUE, Hint.HintStyle.DEFAULT, viewModel.isMonitoring().observe());
    }

    private Observable<Hint> halfLoadHint() {
        return getProgramHint("Dishcare.Dishwasher.Option.HalfLoad", Boolean.TRUE, Hint.HintStyle.DEFAULT, viewModel.isMonitoring().observe());
    }

    private Observable<Hint> intensivZoneHint() {
        return getProgramHint("Dishcare.Dishwasher.Option.IntensivZone", Boolean.TRUE, Hint.HintStyle.DEFAULT, viewModel.isMonitoring().observe());
    }

    private Observable<Hint> hygienePlusHint() {
        return getProgramHint("Dishcare.Dishwasher.Option.HygienePlus", Boolean.TRUE, Hint.HintStyle.DEFAULT, viewModel.isMonitoring().observe());
    }

    private Observable<Hint> varioSpeedPlusHint() {
        return getProgramHint("Dishcare.Dishwasher.Option.VarioSpeedPlus", Boolean.TRUE, Hint.HintStyle.DEFAULT, viewModel.isMonitoring().observe());
    }

    private Observable<Hint> abortingHint() {
        // Unlike the option hints, this matches an enum string rather than TRUE, uses the blue
        // style and passes null instead of the monitoring stream.
        return getProgramHint("BSH.Common.Status.OperationState", "BSH.Common.EnumType.OperationState.Aborting", Hint.HintStyle.BLUE, null);
    }

    private Observable<Hint> turboSpeedHint() {
        // The first lambda parameter is the flag saying the turbo state is PreHeat, Load or
        // Reload. The second is the raw state value that is used for the title.
        return Observable.combineLatest(
                viewModel.propertyHasValue("Dishcare.Dishwasher.Status.TurboSpeedProgramState",
                        "Dishcare.Dishwasher.EnumType.TurboSpeedProgramState.PreHeat",
                        "Dishcare.Dishwasher.EnumType.TurboSpeedProgramState.Load",
                        "Dishcare.Dishwasher.EnumType.TurboSpeedProgramState.Reload"),
                viewModel.<String>getValueObservable("Dishcare.Dishwasher.Status.TurboSpeedProgramState"),
                (TurboState, turboState) -> {
                    // Any other turbo state value, or a missing flag, yields null, so the hint is
                    // shown only during those three states.
                    if (Boolean.TRUE == TurboState) {
                        return new Hint(viewModel.getFeatureKeyTitle(turboState), Hint.HintStyle.BLUE);
                    }
                    return null;
                }
        );
    }

    private Observable<Hint> holidayModeHint() {
        return getProgramHint("Dishcare.Dishwasher.Option.HolidayMode", Boolean.TRUE, Hint.HintStyle.DEFAULT, viewModel.isMonitoring().observe());
    }
}
