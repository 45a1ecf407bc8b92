/*
 * Builds the oven's program hints from view-model state. Each private stream turns the monitoring
 * flag, the active or chosen program, property values and sync states into a Hint, or into null
 * when nothing applies. getHintObservables gives all these streams to the ProgramHintsViewModel
 * base in a fixed order. Most streams use combineLatest, so each one emits only after all its
 * sources have emitted once, and emits again on any change. Program settings are read from
 * ProgramDescription default values, while live values come from the view model's value
 * observables. The base class's active-program hint is wrapped so that a saved custom program's
 * name can replace it.
 */
package com.telvivel.welvirix.app.modules.homeappliance.oven.adapters;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.oven.viewmodels.OvenViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.EnumValueDescription;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.telvivel.welvirix.hcpservice.SynchronizationState;

import java.sql.Time;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import rx.Observable;

public class OvenHintAdapter extends ProgramHintsViewModel<OvenViewModel> {

    private static final TaggedLogger logger = LoggerKt2.loggerForClass(OvenHintAdapter.class);

    public OvenHintAdapter(final ResourceHelper resourceHelper, final OvenViewModel viewModel) {
        super(resourceHelper, viewModel);
    }

    // Saved custom programs show their own name instead of the regular active program hint
    private static Hint applyCustomProgramHint(Boolean isMonitoring, ProgramDescription activeProgram, Hint activeProgramHint) {
        // The saved flag comes from the option's default value. A missing program or a missing
        // Saved option counts as not saved.
        final OptionDescription saved = activeProgram != null ? activeProgram.getOption("Cooking.Oven.Option.Saved") : null;
        final Boolean isSaved = saved != null && (Boolean) saved.getValueDescription().defaultValue().get();
        final OptionDescription programName = activeProgram != null ? activeProgram.getOption("Cooking.Oven.Option.ProgramName") : null;
        // The custom name is used only when the program is saved, monitoring is on and a
        // ProgramName option exists. Otherwise the base hint passes through unchanged; for
        // example, a saved program shown while not monitoring keeps the regular hint.
        return isSaved && isMonitoring && programName != null ? new Hint((String) programName.getValueDescription().defaultValue().get(), Hint.HintStyle.BLUE_BOLD) : activeProgramHint;
    }

    /**
     * Fills the phase number into the custom-program phase string. A null phase gives a null hint,
     * so no phase line is shown.
     */
    private Hint customPhaseHint(final Integer phase) {
        return phase != null
                ? new Hint(resourceHelper.getFormattedString(R.string.programhints_oven_customprogram_phase, phase), Hint.HintStyle.DEFAULT)
                : null;
    }

    private Observable<Hint> buildCurrentInstructionHint(final Boolean isMonitoring, final ProgramDescription activeProgram) {
        final OptionDescription saved = activeProgram != null ? activeProgram.getOption("Cooking.Oven.Option.Saved") : null;
        final Boolean isSaved = saved != null && (Boolean) saved.getValueDescription().defaultValue().get();
        final OptionDescription currentInstruction = activeProgram != null ? activeProgram.getOption("Cooking.Oven.Option.CurrentInstruction") : null;
        // This follows the live value of the property behind CurrentInstruction, not a default
        // value, so the phase hint changes as the appliance moves through phases. Without that
        // option, a single null is emitted, which customPhaseHint turns into a null hint.
        final Observable<Integer> currentInstructionObservable = currentInstruction != null ? currentInstruction.getReferencedProperty().value().observe() : Observable.just(null);
        // If the program is not saved or monitoring is off, the result is a single null hint
        // rather than a subscription to the instruction property.
        return isSaved && isMonitoring && currentInstructionObservable != null
                ? currentInstructionObservable.map(this::customPhaseHint)
                : Observable.just(null);
    }

    /**
     * A hint appears only when remote start is allowed and a release time is known; in every other
     * case this returns null.
     */
    private Hint remoteStartAllowedSinceHint(final Boolean isAllowedToStartRemotely, final Time lastRemoteStartTime) {
        if (Boolean.TRUE.equals(isAllowedToStartRemotely) && lastRemoteStartTime != null) {
            // Calendar.getInstance uses the device's default time zone, so the Time's epoch
            // milliseconds are shown as local time of day.
            final Calendar uncorrectedCalendar = Calendar.getInstance();
            uncorrectedCalendar.setTimeInMillis(lastRemoteStartTime.getTime());
            TaggedLogger log = logger;
            log.verbose("Current timeZone: %s\n and lastRemoteStart calendar : %s\n", TimeZone.getDefault(), uncorrectedCalendar);
            String localTimeString = resourceHelper.formatTimeOfDay(uncorrectedCalendar, false);
            log.debug("Localized timeString: %s ", localTimeString);
            return new Hint(resourceHelper.getFormattedString(R.string.hint_common_status_remotecontrolstartallowedsince_format, localTimeString), Hint.HintStyle.DEFAULT);
        }
        return null;
    }

    /**
     * The title comes from getHintTitleResourceId, which this class overrides to map
     * DallebexPlugged to the meatprobeplugged string.
     */
    private Hint dalleBexHint(final Boolean isDalleBexPlugged) {
        return Boolean.TRUE.equals(isDalleBexPlugged) ? new Hint(resourceHelper.getString(getHintTitleResourceId("Cooking.Oven.Status.DallebexPlugged")), Hint.HintStyle.DEFAULT) : null;
    }

    private static Boolean isSynchronized(final SynchronizationState state) {
        return state == SynchronizationState.SYNCHRONIZED;
    }

    /**
     * Emits true only while the program contains this property's option and the property's state
     * is SYNCHRONIZED. Otherwise it emits a constant false. The raw Observable type is why the
     * state needs a cast.
     */
    private static Observable synchronizedPropertyObservable(final GenericProperty property, final ProgramDescription activeProgram) {
        return activeProgram != null && property != null && activeProgram.getOption(property.getKey()) != null
                ? property.state().observe().map(state -> isSynchronized((SynchronizationState) state))
                : Observable.just(false);
    }

    /**
     * In microwavePowerHintObservable, the first argument passed in is the synchronization flag
     * from synchronizedPropertyObservable, not the monitoring stream. So the hint appears only
     * while the power option is synchronized and has a value.
     */
    private Hint microwavePowerHint(final Boolean isMonitoring, final String microwavePower) {
        return isMonitoring && microwavePower != null
                ? new Hint(formatFeatureValue("Cooking.Oven.Option.MicrowavePower", microwavePower), Hint.HintStyle.DEFAULT)
                : null;
    }

    /**
     * The first argument is the combined flag from steamAssistEnabledObservable. The text is the
     * option title followed by the value title, joined by formatFeatureValue.
     */
    private Hint steamAssistHint(final Boolean isMonitoring, final String steamAssistLevel) {
        return isMonitoring ? new Hint(formatFeatureValue("Cooking.Oven.Option.SteamAssistLevel", steamAssistLevel), Hint.HintStyle.DEFAULT) : null;
    }

    /**
     * Returns true only when the program offers SteamAssistLevel and the view model's current
     * value is one of the three AddedSteam levels. Any other value falls through to false.
     */
    private Boolean hasAddedSteamLevel(final ProgramDescription activeProgram) {
        if (activeProgram != null && activeProgram.getOption("Cooking.Oven.Option.SteamAssistLevel") != null) {
            GenericProperty steamAssistLevelGenericProperty = viewModel.getGenericProperty("Cooking.Oven.Option.SteamAssistLevel");
            if (steamAssistLevelGenericProperty != null && steamAssistLevelGenericProperty.value().get() != null) {
                // steamAssistLevelGenericProperty.value().get() can be null
                String steamLevel = (String) steamAssistLevelGenericProperty.value().get();
                switch (steamLevel) {
                    case "Cooking.Oven.EnumType.AddedSteam.High":
                    case "Cooking.Oven.EnumType.AddedSteam.Medium":
                    case "Cooking.Oven.EnumType.AddedSteam.Low":
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Both arguments are unboxed, so neither may be null.
     */
    private static Boolean bothTrue(final Boolean first, final Boolean second) {
        return first && second;
    }

    /**
     * Shows the title of the heating mode held as the UsedHeatingMode enum option's default value.
     * A null program or a missing option gives no hint.
     */
    private Hint heatingModeHint(final ProgramDescription program) {
        if (program != null) {
            final OptionDescription usedHeatingMode = program.getOption("Cooking.Oven.Option.UsedHeatingMode");
            if (usedHeatingMode != null) {
                return new Hint(viewModel.getFeatureKeyTitle((String) ((EnumValueDescription) usedHeatingMode.getValueDescription()).defaultValue().get()), Hint.HintStyle.DEFAULT);
            }
        }
        return null;
    }

    private Observable<Hint> remoteStartAllowedSinceObservable() {
        // The allowed flag is the propertyHasValue result for the Ready and Inactive operation
        // states. This is paired with the latest LastRemoteStartRelease time.
        return Observable.combineLatest(viewModel.propertyHasValue("BSH.Common.Status.OperationState",
                "BSH.Common.EnumType.OperationState.Ready", "BSH.Common.EnumType.OperationState.Inactive"),
                viewModel.getValueObservable("Cooking.Oven.Status.LastRemoteStartRelease"), this::remoteStartAllowedSinceHint);
    }

    private Observable<Hint> dalleBexHintObservable() {
        return viewModel.propertyHasValue("Cooking.Oven.Status.DallebexPlugged", true).map(this::dalleBexHint);
    }

    private Observable<Hint> microwavePowerHintObservable() {
        GenericProperty microwavePowerOption = viewModel.getGenericProperty("Cooking.Oven.Option.MicrowavePower");
        // The property is looked up once, when this stream is built. After that, switchMap drops
        // the previous sync subscription each time the chosen program changes, so only the current
        // program's option is checked.
        return Observable.combineLatest(viewModel.chosenProgram().observe().switchMap(activeProgram ->
                        synchronizedPropertyObservable(microwavePowerOption, activeProgram)),
                viewModel.getValueObservable("Cooking.Oven.Option.MicrowavePower"), this::microwavePowerHint);
    }

    private Observable<Hint> steamAssistHintObservable() {
        return Observable.combineLatest(steamAssistEnabledObservable(), viewModel.getValueObservable("Cooking.Oven.Option.SteamAssistLevel"), this::steamAssistHint);
    }

    private Observable<Boolean> steamAssistEnabledObservable() {
        // This check runs once, when the stream is built. If the view model has no
        // SteamAssistLevel property, the flag stays false for good.
        if (viewModel.hasProperty("Cooking.Oven.Option.SteamAssistLevel")) {
            // The level value emitted here is ignored: it only triggers a new hasAddedSteamLevel
            // check, which reads the value through the view model. The outer combine then requires
            // monitoring to be on as well.
            return Observable.combineLatest(Observable.combineLatest(viewModel.chosenProgram().observe(),
                    viewModel.getValueObservable("Cooking.Oven.Option.SteamAssistLevel"), (program, level) -> hasAddedSteamLevel(program)),
                    viewModel.isMonitoring().observe(), OvenHintAdapter::bothTrue);
        } else {
            return Observable.just(false);
        }
    }

    private Observable<Hint> heatingModeObservable(){
        // Recomputed for every chosen-program emission, including null, which gives a null hint.
        return viewModel.chosenProgram().observe().map(this::heatingModeHint);
    }

    private Observable<Hint> currentInstructionObservable(){
        // Unlike the other streams, this one reads the ActiveProgram root value rather than the
        // chosen program. switchOnNext drops the previous instruction stream each time monitoring
        // or the active program changes, so stale phases are not emitted.
        return Observable.switchOnNext(Observable.combineLatest(viewModel.isMonitoring().observe(), viewModel.<ProgramDescription>getValueObservable("BSH.Common.Root.ActiveProgram"),
                this::buildCurrentInstructionHint));
    }

    private Observable<Hint> fastPreHeatHintObservable(){
        // The base helper builds this hint; here FastPreHeat must be true for it to show.
        return getProgramHint("Cooking.Oven.Option.FastPreHeat", true);
    }

    /**
     * Joins the option title and the value title with one space, as in "<option title> <value
     * title>". A null value key gives a null string instead of a bare option title.
     */
    private String formatFeatureValue(String optionFeatureKey, String optionValueFeatureKey) {
        if (optionValueFeatureKey != null) {
            String valueString = viewModel.getFeatureKeyTitle(optionValueFeatureKey);
            return String.format("%s %s", viewModel.getFeatureKeyTitle(optionFeatureKey), valueString);
        } else {
            return null;
        }
    }

    @Override
    protected Observable<Hint> activeProgram() {
        // Combines monitoring, the active program and the base hint so that applyCustomProgramHint
        // can swap in a saved program's name.
        return Observable.combineLatest(viewModel.isMonitoring().observe(), viewModel.getValueObservable("BSH.Common.Root.ActiveProgram"), super.activeProgram(), OvenHintAdapter::applyCustomProgramHint);
    }

    @Override
    protected List<Observable<Hint>> getHintObservables() {
        // The base streams and the oven-specific streams are combined into one list here, and this
        // order is the order given to the base class.
        return CollectionUtils.listOf(
                activeProgram(),
                currentInstructionObservable(),
                programPaused(),
                programDelayed(),
                actionRequired(),
                microwavePowerHintObservable(),
                heatingModeObservable(),
                dalleBexHintObservable(),
                fastPreHeatHintObservable(),
                steamAssistHintObservable(),
                remoteStartAllowedSinceObservable(),
                remoteControlStartAllowedSince()
        );
    }

    @Override
    protected int getHintTitleResourceId(String featureKey) {
        // Only the paused state and the plugged-in DalleBex status get oven wording; every other
        // key uses the base mapping.
        switch (featureKey) {
            case "BSH.Common.EnumType.OperationState.Pause": {
                return R.string.hint_oven_program_paused_title;
            }
            case "Cooking.Oven.Status.DallebexPlugged": {
                return R.string.programhints_oven_meatprobeplugged;
            }
            default: {
                return super.getHintTitleResourceId(featureKey);
            }
        }
    }
}
