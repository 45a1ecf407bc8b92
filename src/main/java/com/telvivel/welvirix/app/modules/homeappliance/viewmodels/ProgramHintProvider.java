/*
 * Builds the hints shown for an appliance program from the appliance view model's property
 * streams. Subclasses return per-hint streams from getHintObservables, usually assembled from the
 * protected helpers here, and getHints combines the latest value of each. A helper emits null to
 * hide its hint. Most helpers go through getProgramHint, which shows a feature-key title while a
 * property holds an expected value; the flex-start and remote-start helpers instead compute a
 * clock time from a relative count of seconds.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.services.hints.HintSource;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.FuncN;

public abstract class ProgramHintProvider<T extends HomeApplianceViewModel> implements HintSource {

    protected final ResourceHelper resourceHelper;
    protected final T viewModel;

    protected ProgramHintProvider(ResourceHelper resourceHelper, T viewModel) {
        this.resourceHelper = resourceHelper;
        this.viewModel = viewModel;
    }

    @Override
    public Observable<List<Hint>> getHints() {
        // combineLatest emits nothing until every hint stream has emitted at least once, so each
        // helper needs an initial value, null included. The mapper turns anything that is not a
        // Hint into null before mapNotNull.
        return Observable.combineLatest(getHintObservables(),
                (FuncN<List<Hint>>) objects -> CollectionUtils.mapNotNull(Arrays.asList(objects),
                        o -> o instanceof Hint ? (Hint) o : null));
    }

    protected Observable<Hint> selectedProgram() {
        // The program's feature-key title appears in BLUE_BOLD only while monitoring is true and a
        // selected program description exists; otherwise the stream emits null.
        return Observable.combineLatest(
                viewModel.isMonitoring().observe(),
                viewModel.getValueObservable("BSH.Common.Root.SelectedProgram"),
                (Boolean monitoring, ProgramDescription description) ->
                        monitoring && description != null ? new Hint(viewModel.getFeatureKeyTitle(description.getKey()), Hint.HintStyle.BLUE_BOLD) : null);
    }

    /**
     * Same rule as selectedProgram, but it reads the active program instead of the selected one.
     */
    protected Observable<Hint> activeProgram() {
        return Observable.combineLatest(
                viewModel.isMonitoring().observe(),
                viewModel.getValueObservable("BSH.Common.Root.ActiveProgram"),
                (Boolean monitoring, ProgramDescription description) ->
                        monitoring && description != null ? new Hint(viewModel.getFeatureKeyTitle(description.getKey()), Hint.HintStyle.BLUE_BOLD) : null);
    }

    protected Observable<Hint> programDelayed() {
        return getOperationStateHint("BSH.Common.EnumType.OperationState.DelayedStart");
    }

    protected Observable<Hint> actionRequired() {
        return getOperationStateHint("BSH.Common.EnumType.OperationState.ActionRequired");
    }

    /**
     * The branch is chosen once, when this is called. FlexStartInRelative takes priority;
     * otherwise both FlexFinishInRelative and keyToBeScheduled must exist; with neither, the
     * stream is a single null. Properties that appear later are not picked up.
     */
    protected Observable<Hint> flexStart(final String keyToBeScheduled) {
        boolean hasFlexStartInRelative = viewModel.hasProperty("BSH.Common.Option.FlexStartInRelative");
        boolean hasFinishInRelative = viewModel.hasProperty(keyToBeScheduled);
        boolean hasFlexFinishInRelative = viewModel.hasProperty("BSH.Common.Option.FlexFinishInRelative");

        // Both branches below show a hint only while the FlexStart status equals Scheduled.
        Observable<Boolean> scheduledObservable = viewModel.propertyHasValue("BSH.Common.Status.FlexStart", "BSH.Common.EnumType.FlexStart.Scheduled");

        if (hasFlexStartInRelative) {
            return Observable.combineLatest(scheduledObservable,
                    viewModel.getValueObservable("BSH.Common.Option.FlexStartInRelative"),
                    (Boolean isScheduled, Integer flexStartInRelative) -> {

                        if (Boolean.TRUE.equals(isScheduled) && flexStartInRelative != null) {

                            Date now = new Date();
                            Calendar calendar = Calendar.getInstance();
                            // The start time is now plus the relative value in seconds. For
                            // example, 5400 gives a clock time 90 minutes ahead. "Now" is taken
                            // whenever an input changes, not on a timer.
                            calendar.setTimeInMillis(now.getTime() + (flexStartInRelative * 1000));

                            String text = resourceHelper.getFormattedString(R.string.appliance_flex_startrelative_hint, resourceHelper.formatTime(calendar));
                            return new Hint(text, Hint.HintStyle.GREEN);

                        } else
                            return null;
                    });
        } else if(hasFlexFinishInRelative && hasFinishInRelative) {
            return Observable.combineLatest(scheduledObservable,
                    viewModel.getValueObservable("BSH.Common.Option.FlexFinishInRelative"),
                    viewModel.getValueObservable(keyToBeScheduled),
                    (Boolean isScheduled, Integer flexFinishInRelative, Integer finishInRelative) -> {

                        if (Boolean.TRUE.equals(isScheduled) && flexFinishInRelative != null && finishInRelative != null) {

                            Date now = new Date();
                            Calendar calendar = Calendar.getInstance();
                            // The start time is the flex finish offset minus the value of
                            // keyToBeScheduled. For example, 7200 and 5400 give a time 1800 s, or
                            // 30 minutes, from now. The same string resource as the other branch
                            // is used.
                            calendar.setTimeInMillis(now.getTime() + ((flexFinishInRelative * 1000) - (finishInRelative * 1000L)));

                            String text = resourceHelper.getFormattedString(R.string.appliance_flex_startrelative_hint, resourceHelper.formatTime(calendar));
                            return new Hint(text, Hint.HintStyle.GREEN);

                        }
                        else
                            return null;
                    });
        }
        else return Observable.just((Hint) null);
    }

    /**
     * Each of the three FlexStart helpers shows the title of one FlexStart status value while the
     * status equals that value.
     */
    protected Observable<Hint> flexStartFinished() {
        return getFlexStartHint("BSH.Common.EnumType.FlexStart.Finished");
    }

    protected Observable<Hint> flexStartPending() {
        return getFlexStartHint("BSH.Common.EnumType.FlexStart.Pending");
    }

    protected Observable<Hint> flexStartStarted() {
        return getFlexStartHint("BSH.Common.EnumType.FlexStart.Started");
    }

    /**
     * The hint appears only in the Ready or Inactive operation state, and only while a value is
     * present.
     */
    protected Observable<Hint> remoteControlStartAllowedSince() {
        return Observable.combineLatest(viewModel.getValueObservable("BSH.Common.Status.RemoteControlStartAllowedSince"),
                viewModel.propertyHasValue("BSH.Common.Status.OperationState",
                        "BSH.Common.EnumType.OperationState.Ready", "BSH.Common.EnumType.OperationState.Inactive"),
                (Integer value, Boolean statusIsReady) -> {

                    if (value != null && Boolean.TRUE.equals(statusIsReady)) {

                        Calendar c = Calendar.getInstance();
                        // The value counts seconds into the past. For example, 600 yields the time
                        // of day ten minutes ago.
                        c.setTimeInMillis(c.getTimeInMillis() - (value * 1000));

                        String date = resourceHelper.formatTimeOfDay(c, false);
                        String formatted = resourceHelper.getFormattedString(R.string.hint_common_status_remotecontrolstartallowedsince_format, date);

                        return new Hint(formatted, Hint.HintStyle.DEFAULT);
                    } else
                        return null;
                });
    }

    /**
     * Shows the current phase's feature-key title in BLUE while the operation state is Run;
     * processPhaseKey names the property holding the phase.
     */
    protected Observable<Hint> usedProcessPhase(final String processPhaseKey) {
        return Observable.combineLatest(viewModel.propertyHasValue("BSH.Common.Status.OperationState",
                "BSH.Common.EnumType.OperationState.Run"), viewModel.getValueObservable(processPhaseKey),
                (Boolean monitoring, String processPhase) ->
                        (Boolean.TRUE.equals(monitoring)) && processPhase != null ?
                                new Hint(viewModel.getFeatureKeyTitle(processPhase), Hint.HintStyle.BLUE) : null);
    }

    protected Observable<Hint> programPaused() {
        return getOperationStateHint("BSH.Common.EnumType.OperationState.Pause");
    }

    /**
     * Returns a string resource for a hint title. Any key not listed returns -1, and a null key
     * throws NullPointerException from the string switch.
     */
    protected int getHintTitleResourceId(String featureKey) {
        int resourceId = -1;

        switch (featureKey) {
            case "BSH.Common.EnumType.OperationState.Pause":
                resourceId = R.string.programhints_program_paused;
                break;
            case "BSH.Common.EnumType.OperationState.DelayedStart":
                resourceId = R.string.programhints_delayed_start;
                break;
            case "BSH.Common.EnumType.OperationState.ActionRequired":
                resourceId = R.string.programhints_program_actionrequired;
                break;
            case "LaundryCare.Common.Option.LoadRecommendation":
                resourceId = R.string.programhint_laundrycare_loadrecommendation;
                break;
            case "BSH.Common.EnumType.FlexStart.Started":
                resourceId = R.string.appliance_flex_started_hint_title;
                break;
            case "BSH.Common.EnumType.FlexStart.Pending":
                resourceId = R.string.appliance_flex_pending_hint_title;
                break;
            case "BSH.Common.EnumType.FlexStart.Finished":
                resourceId = R.string.appliance_flex_finished_hint_title;
                break;
        }

        return resourceId;
    }

    /**
     * Shows the key's own title, in DEFAULT style, whenever its property equals Boolean true.
     */
    protected Observable<Hint> getProgramHint(String key) {
        return getProgramHint(key, true, Hint.HintStyle.DEFAULT, null);
    }

    protected Observable<Hint> getProgramHint(String key, @NonNull Object expectedValue) {
        return getProgramHint(key, expectedValue, Hint.HintStyle.DEFAULT, null);
    }

    /**
     * When onlyDuringRunState is true, monitoring must also be true. The argument must not be
     * null, because the ternary unboxes it.
     */
    protected Observable<Hint> getProgramHint(String key, Boolean onlyDuringRunState) {
        return getProgramHint(key, true, Hint.HintStyle.DEFAULT, onlyDuringRunState ? viewModel.isMonitoring().observe() : null);
    }

    /**
     * Turns a property check into a hint stream: it emits a Hint while the condition is true and
     * null otherwise.
     */
    protected Observable<Hint> getProgramHint(@NonNull String key, @NonNull final Object expectedValue, @NonNull final Hint.HintStyle hintStyle, @Nullable Observable<Boolean> additionalCheckCondition) {
        Observable<Boolean> hasStatusObservable = viewModel.propertyHasValue(key, expectedValue);

        // When an extra condition is given, it is combined with the property check through
        // Observables.all; otherwise the property check alone drives the hint.
        Observable<Boolean> combinedCondition = null != additionalCheckCondition ? Observables.all(hasStatusObservable,
                additionalCheckCondition): hasStatusObservable;

        return combinedCondition.map(
                statusIsRun -> {
                    if (Boolean.TRUE.equals(statusIsRun)) {
                        // The title comes from the expected value when that value is a String. For
                        // example, expecting OperationState.Pause shows the Pause title. For
                        // Boolean or other values, the key's own title is used.
                        String text = expectedValue instanceof String ? viewModel.getFeatureKeyTitle((String) expectedValue) : viewModel.getFeatureKeyTitle(key);
                        return new Hint(text, hintStyle);
                    } else {
                        return null;
                    }
                });
    }

    /**
     * Operation-state hints use BLUE style and, through the String rule above, are titled by the
     * state itself.
     */
    private Observable<Hint> getOperationStateHint(String state) {
        return getProgramHint("BSH.Common.Status.OperationState", state, Hint.HintStyle.BLUE, null);
    }

    private Observable<Hint> getFlexStartHint(String flexStart) {
        return getProgramHint("BSH.Common.Status.FlexStart", flexStart);
    }

    /**
     * Subclasses list the hint streams to combine, in display order.
     */
    protected abstract List<Observable<Hint>> getHintObservables();
}
