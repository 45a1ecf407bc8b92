/*
 * Produces the oven hints for an OvenViewModel. getHintObservables gathers twelve observables, and
 * the ones defined here emit either a Hint or null. Most are built with combineLatest, so a new
 * value follows each change of any input once every input has emitted. A saved program is
 * recognised by the default value of its Saved option. For such a program, its name replaces the
 * base active-program hint and its current instruction drives a phase hint. The microwave power
 * and steam assist hints join the option's title with its value's title. Title lookup is
 * overridden for the paused state and the DallebexPlugged status.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hints.oven;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modules.homeappliance.oven2.OvenViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintProvider;
import com.telvivel.welvirix.hcpservice.EnumValueDescription;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.telvivel.welvirix.hcpservice.SynchronizationState;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Hint provider for Oven.
 */
public class OvenHints extends ProgramHintProvider<OvenViewModel> {

    public OvenHints(ResourceHelper resourceHelper, OvenViewModel viewModel) {
        super(resourceHelper, viewModel);
    }

    @Override
    protected List<Observable<Hint>> getHintObservables() {
        // activeProgram here is the override below, so the list carries its custom-program variant
        // instead of the base hint.
        return CollectionUtils.listOf(activeProgram(), customProgramPhaseHint(), programPaused(), programDelayed(),
                actionRequired(), microwavePowerHint(), heatingModeHint(), dalleBexHint(), fastPreHeatHint(), steamAssistHint(),
                remoteStartAllowedSinceHint(), remoteControlStartAllowedSince());
    }

    @Override
    protected int getHintTitleResourceId(String resourceKey) {
        // Only these two keys get oven-specific titles; every other key, including null-free
        // unknown ones, falls through to the base lookup.
        switch (resourceKey) {
            case "BSH.Common.EnumType.OperationState.Pause":
                return R.string.hint_oven_program_paused_title;
            case "Cooking.Oven.Status.DallebexPlugged":
                return R.string.programhints_oven_meatprobeplugged;
            default:
                return super.getHintTitleResourceId(resourceKey);
        }
    }

    @Override
    protected Observable<Hint> activeProgram() {
        // A program counts as custom only when its Saved option exists and its default value is
        // Boolean.TRUE; a missing option or a null default gives false. For example, with Saved
        // true, monitoring true and a ProgramName option, the hint shows the name in BLUE_BOLD; in
        // every other case the base hint passes through unchanged.
        return Observable.combineLatest(viewModel.isMonitoring().observe(),
                viewModel.<ProgramDescription>getValueObservable("BSH.Common.Root.ActiveProgram"), super.activeProgram(), (monitoring, activeProgram, superObservable) -> {
                    OptionDescription savedOption = activeProgram != null ? activeProgram.getOption("Cooking.Oven.Option.Saved") : null;
                    boolean isCustom = Boolean.TRUE.equals(savedOption != null ? (Boolean) savedOption.getValueDescription().defaultValue().get() : Boolean.FALSE);
                    OptionDescription programName = activeProgram != null ? activeProgram.getOption("Cooking.Oven.Option.ProgramName") : null;
                    return Boolean.TRUE.equals(isCustom) && monitoring && programName != null ? new Hint((String) programName
                            .getValueDescription().defaultValue().get(), Hint.HintStyle.BLUE_BOLD) : superObservable;
                });
    }

    private Observable<Hint> customProgramPhaseHint() {
        // Each combined emission yields an inner observable, and switchOnNext drops the previous
        // one, so only the current instruction of the latest active program is followed.
        return Observable.switchOnNext(Observable.combineLatest(viewModel.isMonitoring().observe(), viewModel
                .<ProgramDescription>getValueObservable("BSH.Common.Root.ActiveProgram"), (monitoring, activeProgram) -> {
            OptionDescription savedOption = activeProgram != null ? activeProgram.getOption("Cooking.Oven.Option.Saved") : null;
            boolean isCustom = Boolean.TRUE.equals(savedOption != null ? (Boolean) savedOption.getValueDescription().defaultValue().get() : Boolean.FALSE);
            OptionDescription currentInstructionOption = activeProgram != null ?
                    activeProgram.getOption("Cooking.Oven.Option.CurrentInstruction") : null;
            // When the program has no CurrentInstruction option, a single null is used so the
            // chain still emits and yields a null hint.
            Observable<Integer> currentInstruction = currentInstructionOption != null ?
                    currentInstructionOption.getReferencedProperty().value().observe() :
                    Observable.just((Integer) null);
            return Boolean.TRUE.equals(isCustom) && monitoring && currentInstruction != null ?
                    currentInstruction.map(phase -> {
                        // A non-null phase such as 3 is formatted into the phase string; a null
                        // phase gives no hint.
                        return phase != null ? new Hint(resourceHelper.getFormattedString(R.string
                                .programhints_oven_customprogram_phase, phase), Hint.HintStyle.DEFAULT) : null;
                    }) :
                    Observable.just((Hint) null);
        }));
    }

    private Observable<Hint> microwavePowerHint() {
        final GenericProperty microwavePower = viewModel.getGenericProperty("Cooking.Oven.Option.MicrowavePower");
        // switchMap follows the property's synchronisation state only while the chosen program
        // offers the microwave option; on a program change the old state subscription is dropped,
        // and without the option false is emitted.
        Observable<Boolean> isSynced = viewModel.chosenProgram().observe().switchMap(program -> {
            if(program != null && microwavePower != null &&
                    program.getOption(microwavePower.getKey()) != null) {
                return microwavePower.state().observe().map(state ->
                        SynchronizationState.SYNCHRONIZED == state);
            }
            return Observable.just(false);
        });
        // The hint appears only once the value is synchronised and non-null, as the option title
        // and the value title joined by a space.
        return Observable.combineLatest(isSynced, viewModel.<String>getValueObservable("Cooking.Oven.Option.MicrowavePower"), (microwavePowerSynced, microwavePowerValue) -> {
            return microwavePowerSynced && microwavePowerValue != null ? new Hint
                    (featureTitleWithValue("Cooking.Oven.Option.MicrowavePower", microwavePowerValue), Hint.HintStyle.DEFAULT) : null;
        });
    }

    private Observable<Hint> heatingModeHint() {
        // Uses the default value of the chosen program's UsedHeatingMode description, not a live
        // value. The cast expects an EnumValueDescription, and a missing program or option yields
        // null.
        return viewModel.chosenProgram().observe().map(program -> {
            if (program != null) {
                OptionDescription usedHeatingModeOption = program.getOption("Cooking.Oven.Option.UsedHeatingMode");
                if (usedHeatingModeOption != null) {
                    EnumValueDescription valueDescription = (EnumValueDescription)usedHeatingModeOption
                            .getValueDescription();
                    return new Hint(viewModel.getFeatureKeyTitle((String) valueDescription.defaultValue().get()), Hint
                            .HintStyle.DEFAULT);
                }
            }
            return null;
        });
    }

    private Observable<Hint> dalleBexHint() {
        return viewModel.propertyHasValue("Cooking.Oven.Status.DallebexPlugged", Boolean.TRUE)
                .map(mpp -> {
                    if (Boolean.TRUE.equals(mpp)) {
                        // Goes through getHintTitleResourceId so the override above picks the
                        // title resource for this status.
                        String hintText = resourceHelper.getString(getHintTitleResourceId("Cooking.Oven.Status.DallebexPlugged"));
                        return new Hint(hintText, Hint.HintStyle.DEFAULT);
                    }
                    return null;
                });
    }

    private Observable<Hint> fastPreHeatHint() {
        return getProgramHint("Cooking.Oven.Option.FastPreHeat", true);
    }

    private Observable<Hint> steamAssistHint() {
        return Observable.combineLatest(steamAssistActive(), viewModel.<String>getValueObservable("Cooking.Oven.Option.SteamAssistLevel"), (steamAssistAllowed, steamAssistLevel) -> {
            if (steamAssistAllowed)
                return new Hint
                        (featureTitleWithValue("Cooking.Oven.Option.SteamAssistLevel", steamAssistLevel), Hint.HintStyle.DEFAULT);
            else
                return null;
        });
    }

    private Observable<Hint> remoteStartAllowedSinceHint(){
        // The hint appears only while the operation state is Ready or Inactive and a release time
        // is known. The Date is copied into a Calendar through its milliseconds because
        // formatTimeOfDay takes a Calendar.
        return Observable.combineLatest(viewModel.propertyHasValue("BSH.Common.Status.OperationState", "BSH.Common.EnumType.OperationState.Ready", "BSH.Common.EnumType.OperationState.Inactive"),
                viewModel.<java.util.Date>getValueObservable("Cooking.Oven.Status.LastRemoteStartRelease"), (isReadyOrInactive, remoteStartReleaseTime) -> {
                    if(Boolean.TRUE.equals(isReadyOrInactive) && remoteStartReleaseTime != null){
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(remoteStartReleaseTime.getTime());
                        String formattedTime = resourceHelper.formatTimeOfDay(c, false);
                        return new Hint(resourceHelper.getFormattedString(R.string.hint_common_status_remotecontrolstartallowedsince_format, formattedTime),
                                Hint.HintStyle.DEFAULT);
                    }
                    return null;
                });
    }

    /**
     * Emits true while monitoring and the chosen program has a steam assist level of low, medium or high.
     */
    private Observable<Boolean> steamAssistActive() {
        // Without the property on the view model, a single false is emitted, so steamAssistHint
        // never shows.
        if (viewModel.hasProperty("Cooking.Oven.Option.SteamAssistLevel")) {
            // The level argument is not read; its emissions only trigger a recheck of the
            // property's current value. For example, Medium while monitoring gives true, and any
            // other string gives false.
            return Observable.combineLatest(Observable.combineLatest(viewModel.chosenProgram().observe(),
                    viewModel.<String>getValueObservable("Cooking.Oven.Option.SteamAssistLevel"), (program, level) -> {
                if (program != null && program.getOption("Cooking.Oven.Option.SteamAssistLevel") != null) {
                    GenericProperty steamAssistLevel = viewModel.getGenericProperty("Cooking.Oven.Option.SteamAssistLevel");
                    if (steamAssistLevel != null && steamAssistLevel.value().get() != null) {
                        switch ((String)steamAssistLevel.value().get()) {
                            case "Cooking.Oven.EnumType.AddedSteam.Low":
                            case "Cooking.Oven.EnumType.AddedSteam.Medium":
                            case "Cooking.Oven.EnumType.AddedSteam.High":
                                return true;
                        }
                    }
                }
                return false;
            }), viewModel.isMonitoring().observe(), (steamAssistSelected, monitoring) -> steamAssistSelected && monitoring);
        }
        return Observable.just(false);
    }

    /**
     * For titles T and V this returns "T V"; a null value returns null.
     */
    private String featureTitleWithValue(String featureKey, String featureValue) {
        if (featureValue != null) {
            String valueTitle = viewModel.getFeatureKeyTitle(featureValue);
            return String.format("%s %s", viewModel.getFeatureKeyTitle(featureKey), valueTitle);
        }
        return null;
    }

}
