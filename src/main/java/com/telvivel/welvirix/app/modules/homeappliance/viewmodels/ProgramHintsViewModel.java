/*
 * Base for per-appliance hint lists. Subclasses choose hint streams in getHintObservables, and
 * getHints merges their latest values into one list without the nulls. Most helpers end in the
 * five-argument getProgramHint. It emits a Hint titled from the feature key while a property has a
 * given value and every extra condition (monitoring, option readability) holds, and null
 * otherwise. The four-argument overload adds the readability check for OPTION properties by
 * following the chosen program. The flex-start and remote-start hints instead turn relative
 * seconds into a clock time and format it into a string resource.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.telvivel.welvirix.hcpservice.PropertyKind;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.telvivel.welvirix.app.services.hints.HintSource;

import rx.Observable;

public abstract class ProgramHintsViewModel<T extends HomeApplianceViewModel> implements HintSource {
    /**
     * Used for hint strings and for formatting the computed clock times.
     */
    protected final ResourceHelper resourceHelper;
    /**
     * Source of every property stream, feature title and chosen program that the hints use.
     */
    protected final T viewModel;

    protected ProgramHintsViewModel(final ResourceHelper resourceHelper,
                                    final T viewModel) {
        this.resourceHelper = resourceHelper;
        this.viewModel = viewModel;
    }

    /**
     * Only READ and READWRITE make an option's hint showable; any other Access value hides it.
     */
    private static boolean isAvailableForRead(final Access access) {
        return (access == Access.READ) || (access == Access.READWRITE);
    }

    /**
     * Flex-start state hints use DEFAULT style and no monitoring condition.
     */
    private Observable<Hint> getFlexStartHint(final String flexStartState) {
        return getProgramHint("BSH.Common.Status.FlexStart", flexStartState, Hint.HintStyle.DEFAULT, null);
    }

    /**
     * Operation-state hints use BLUE style and no monitoring condition.
     */
    private Observable<Hint> getOperationStateHint(final String operationState) {
        return getProgramHint("BSH.Common.Status.OperationState", operationState, Hint.HintStyle.BLUE, null);
    }

    protected Observable<Hint> actionRequired() {
        return getOperationStateHint("BSH.Common.EnumType.OperationState.ActionRequired");
    }

    protected Observable<Hint> activeProgram() {
        // Emits the active program's title in BLUE_BOLD only while monitoring is on and an active
        // program exists, and null otherwise.
        return Observable.combineLatest(
                viewModel.isMonitoring().observe(),
                viewModel.<ProgramDescription>getValueObservable("BSH.Common.Root.ActiveProgram"),
                (monitoring, activeProgram) -> monitoring && activeProgram != null ? new Hint(viewModel.getFeatureKeyTitle(activeProgram.getKey()), Hint.HintStyle.BLUE_BOLD) : null);
    }

    /**
     * Branches are chosen once, at call time, from which properties exist. FlexStartInRelative
     * wins over FlexFinishInRelative. The finish-based branch also needs the caller's
     * remaining-time option. If neither branch applies, the result is a constant null stream, so
     * no hint ever shows.
     */
    protected Observable<Hint> flexStart(final String remainingTimeOption) {
        final boolean hasRemainingScheduledTime = viewModel.hasProperty("BSH.Common.Option.FlexStartInRelative");
        final boolean hasRemainingTime = viewModel.hasProperty(remainingTimeOption);
        final boolean hasRemainingFlexFinish = viewModel.hasProperty("BSH.Common.Option.FlexFinishInRelative");
        final Observable<Boolean> scheduledOption = viewModel.propertyHasValue("BSH.Common.Status.FlexStart", "BSH.Common.EnumType.FlexStart.Scheduled");

        if (hasRemainingScheduledTime) {
            return Observable.combineLatest(
                    scheduledOption,
                    viewModel.<Integer>getValueObservable("BSH.Common.Option.FlexStartInRelative"),
                    ((scheduled, flexStartInRelative) -> {
                        // A hint appears only while FlexStart is Scheduled and a relative start
                        // value is present.
                        if (Boolean.TRUE.equals(scheduled) && flexStartInRelative != null) {
                            final Date now = new Date();
                            final Calendar c = Calendar.getInstance();
                            // Example: flexStartInRelative = 3600 at 10:00 gives 10:00 + 3,600,000
                            // ms, formatted as 11:00.
                            c.setTimeInMillis(now.getTime() + (flexStartInRelative * 1000));

                            final String formattedTime = resourceHelper.formatTime(c);
                            return new Hint(resourceHelper.getFormattedString(R.string.appliance_flex_startrelative_hint, formattedTime), Hint.HintStyle.GREEN);
                        }
                        return null;
                    }));
        }
        else if (hasRemainingFlexFinish && hasRemainingTime) {
            return Observable.combineLatest(scheduledOption, viewModel.<Integer>getValueObservable("BSH.Common.Option.FlexFinishInRelative"), viewModel.<Integer>getValueObservable(remainingTimeOption), (scheduled, flexFinishRemaining, durationRemaining) -> {
                if (Boolean.TRUE.equals(scheduled) && flexFinishRemaining != null && durationRemaining != null) {
                    // Example: finish in 7200 s with 5400 s of program left gives a start 1800 s
                    // from now; at 10:00 the hint shows 10:30.
                    final long inSeconds = flexFinishRemaining * 1000;
                    final long durationInMs = durationRemaining * 1000L;

                    // Start time = now + (time until finish - remaining duration)
                    final Date now = new Date();
                    final Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(now.getTime() + (inSeconds - durationInMs));

                    final String formattedTime = resourceHelper.formatTime(c);
                    return new Hint(resourceHelper.getFormattedString(R.string.appliance_flex_startrelative_hint, formattedTime), Hint.HintStyle.GREEN);
                }
                return null;

            });
        }

        return Observable.just(null);
    }

    protected Observable<Hint> flexStartFinished() {
        return getFlexStartHint("BSH.Common.EnumType.FlexStart.Finished");
    }

    protected Observable<Hint> flexStartPending() {
        return getFlexStartHint("BSH.Common.EnumType.FlexStart.Pending");
    }

    protected Observable<Hint> flexStartStarted() {
        return getFlexStartHint("BSH.Common.EnumType.FlexStart.Started");
    }

    // Returns -1 for keys without a hint title
    protected int getHintTitleResourceId(String key) {
        switch (key) {
            case "BSH.Common.EnumType.OperationState.Pause":
                return R.string.programhints_program_paused;
            case "BSH.Common.EnumType.OperationState.DelayedStart":
                return R.string.programhints_delayed_start;
            case "BSH.Common.EnumType.OperationState.ActionRequired":
                return R.string.programhints_program_actionrequired;

            case "BSH.Common.EnumType.FlexStart.Finished":
                return R.string.appliance_flex_finished_hint_title;
            case "BSH.Common.EnumType.FlexStart.Started":
                return R.string.appliance_flex_started_hint_title;
            case "BSH.Common.EnumType.FlexStart.Pending":
                return R.string.appliance_flex_pending_hint_title;

            case "LaundryCare.Common.Option.LoadRecommendation":
                return R.string.programhint_laundrycare_loadrecommendation;
            default:
                return -1;
        }
    }

    @Override
    public Observable<List<Hint>> getHints() {
        // combineLatest emits only after every hint stream has emitted at least once. The array
        // follows the order of getHintObservables. Null and non-Hint entries are dropped, so an
        // empty list means no hint is active.
        return Observable.combineLatest(getHintObservables(),
                (x) -> CollectionUtils.mapNonNull(Arrays.asList(x),
                        hint -> hint instanceof Hint ? (Hint) hint : null));
    }

    protected Observable<Hint> getProgramHint(final String keyName) {
        // Shows the property's own title while its value is true; monitoring is not required.
        return getProgramHint(keyName, true, Hint.HintStyle.DEFAULT, null);
    }

    protected Observable<Hint> programDelayed() {
        return getOperationStateHint("BSH.Common.EnumType.OperationState.DelayedStart");
    }

    protected Observable<Hint> programPaused() {
        return getOperationStateHint("BSH.Common.EnumType.OperationState.Pause");
    }

    protected Observable<Hint> remoteControlStartAllowedSince() {
        return Observable.combineLatest(
                viewModel.<Integer>getValueObservable("BSH.Common.Status.RemoteControlStartAllowedSince"),
                viewModel.propertyHasValue(
                        "BSH.Common.Status.OperationState",
                        "BSH.Common.EnumType.OperationState.Ready",
                        "BSH.Common.EnumType.OperationState.Inactive"
                ),
                (start, isOperationStateReadyOrInactive) -> {
                    Hint hint = null;
                    // The hint is only shown while the appliance is Ready or Inactive and the
                    // status has a value.
                    if (start != null && Boolean.TRUE.equals(isOperationStateReadyOrInactive)) {
                        Calendar c = Calendar.getInstance();
                        // Example: start = 600 at 14:30 moves the calendar back 600,000 ms, so the
                        // hint reads 14:20.
                        c.setTimeInMillis(c.getTimeInMillis() - (start * 1000));
                        String formattedTime = resourceHelper.formatTimeOfDay(c, false);

                        hint = new Hint(resourceHelper.getFormattedString(
                                R.string.hint_common_status_remotecontrolstartallowedsince_format,
                                formattedTime
                        ), Hint.HintStyle.DEFAULT);
                    }
                    return hint;
                });
    }

    protected Observable<Hint> selectedProgram() {
        // Same rule as activeProgram, but for the selected program.
        return Observable.combineLatest(
                viewModel.isMonitoring().observe(),
                viewModel.<ProgramDescription>getValueObservable("BSH.Common.Root.SelectedProgram"),
                (monitoring, selectedProgram) -> monitoring && selectedProgram != null ? new Hint(viewModel.getFeatureKeyTitle(selectedProgram.getKey()), Hint.HintStyle.BLUE_BOLD) : null);
    }

    /**
     * The hint shows the title of the phase value read from programItem, and only while the
     * operation state is Run.
     */
    protected Observable<Hint> usedProcessPhase(final String programItem) {
        return Observable.combineLatest(viewModel.propertyHasValue("BSH.Common.Status.OperationState", "BSH.Common.EnumType.OperationState.Run"),
                viewModel.<String>getValueObservable(programItem),
                (isRun, processPhase) -> Boolean.TRUE.equals(isRun) && processPhase != null ? new Hint(viewModel.getFeatureKeyTitle(processPhase), Hint.HintStyle.BLUE) : null);
    }

    protected Observable<Hint> getProgramHint(String option, @NonNull Object value) {
        return getProgramHint(option, value, Hint.HintStyle.DEFAULT, null);
    }

    protected Observable<Hint> getProgramHint(String keyName, final Boolean includeMonitoring) {
        // When includeMonitoring is false, no monitoring condition is added; the value must still
        // be true.
        return getProgramHint(keyName, true, Hint.HintStyle.DEFAULT, includeMonitoring ? viewModel.isMonitoring().observe() : null);
    }

    /**
     * An OPTION property adds a readability condition taken from the chosen program. switchMap
     * drops the previous program's access stream whenever the chosen program changes, and a
     * program without the option emits null. Properties that are not options, or that are not
     * found, get a constant true condition.
     */
    protected Observable<Hint> getProgramHint(@NonNull String keyName, @NonNull Object keyValue, @NonNull Hint.HintStyle style, @Nullable Observable<Boolean> monitoringObservable) {
        final GenericProperty property = viewModel.getGenericProperty(keyName);
        if (property != null && property.getKind() == PropertyKind.OPTION) {
            // Options only give a hint while the chosen program offers them readable
            return viewModel.chosenProgram().observe().switchMap(chosenProgram -> {
                final OptionDescription option = chosenProgram != null ? chosenProgram.getOption(keyName) : null;
                return option != null
                        ? getProgramHint(keyName, keyValue, style, monitoringObservable, ((OptionDescription<?>) option).access().observe().map(ProgramHintsViewModel::isAvailableForRead))
                        : Observable.just(null);
            });
        }
        else {
            return getProgramHint(keyName, keyValue, style, monitoringObservable, Observable.just(true));

        }
    }

    /**
     * The conditions are joined with ObservableUtils.allTrue; null monitoring or extra conditions
     * are skipped. A String value is titled by the value itself, so Pause gives the pause title.
     * Any other value, such as Boolean true, is titled by keyName. A false or null condition emits
     * null.
     */
    protected Observable<Hint> getProgramHint(@NonNull final String keyName,
                                   @NonNull final Object keyValue,
                                   @NonNull final Hint.HintStyle style,
                                   @Nullable final Observable<Boolean> monitoringObservable,
                                   @Nullable final Observable<Boolean> additionalCondition) {

        Observable<Boolean> condition = viewModel.propertyHasValue(keyName, keyValue);
        if (monitoringObservable != null) {
            condition = ObservableUtils.allTrue(condition, monitoringObservable);
        }

        if (additionalCondition != null) {
            condition = ObservableUtils.allTrue(condition, additionalCondition);
        }

        return condition.map(
                isConditionTrue -> {
                    String resultText = null;
                    if (Boolean.TRUE.equals(isConditionTrue)) {
                        if (keyValue instanceof String){
                            resultText = viewModel.getFeatureKeyTitle((String) keyValue);
                        }
                        else {
                            resultText = viewModel.getFeatureKeyTitle(keyName);
                        }
                    }

                    Hint result = null;
                    if (Boolean.TRUE.equals(isConditionTrue)) {
                        result = new Hint(resultText, style);
                    }
                    return result;
                }
        );
    }

    /**
     * Each stream should emit null when its hint is not active; getHints filters those out.
     */
    protected abstract List<Observable<Hint>> getHintObservables();
}
