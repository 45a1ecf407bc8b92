/*
 * Drives an oven timing option whose label shows a start time and whose hint shows an end time,
 * both recomputed as the appliance's operation state and clock change. A behaviour subject holds
 * the program duration, set by the user with an adjustment of the option value or silently without
 * one. In end mode a shared countdown stream is built from operation state, option value and
 * remaining program time. End time is now plus that countdown, and start time is that figure minus
 * the duration. Label, hint and countdown streams are cached under fixed keys, so repeated callers
 * reuse one chain.
 */
package com.telvivel.welvirix.app.modules.homeappliance.oven.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.TimeOptionViewModel;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class OvenTimeOptionViewModel extends TimeOptionViewModel {

    /**
     * Seeded with 0, so the subject always has a current value and a blocking first() on it
     * returns at once.
     */
    private final BehaviorSubject<Integer> durationSubject = BehaviorSubject.create(0);

    /**
     * The previous operation state, kept only to spot the Run to Ready transition.
     */
    private String lastOperationState = null;

    public OvenTimeOptionViewModel(ResourceHelper resourceHelper, OvenViewModel applianceViewModel, OptionDescription<?> optionDescription, DateTimeProvider dateTimeProvider, NotificationActionRouter notificationActionRouter) {
        super(resourceHelper, applianceViewModel, optionDescription, dateTimeProvider, notificationActionRouter, Schedulers.computation());
        // Only end-mode options follow state changes, because only their value embeds the duration
        // that must be restored.
        if (!usesBaseTiming()) {
            bindings.subscribeBinding(applianceViewModel.operationState().observe(), this::onOperationStateChanged);
        }
    }

    // Start-mode options hold only the delay, so the base class's timing applies; end-mode options
    // (FinishInRelative) carry delay plus duration and are kept in step with the duration here.
    private boolean usesBaseTiming() {
        return timeMode == OptionTimeMode.OPTION_TIME_MODE_START;
    }

    private static Boolean isStartableState(final String operationState) {
        return operationState != null &&
                (
                        operationState.equals("BSH.Common.EnumType.OperationState.Ready") ||
                                operationState.equals("BSH.Common.EnumType.OperationState.Inactive") ||
                                operationState.equals("BSH.Common.EnumType.OperationState.DelayedStart")
                );
    }

    // Resets the value to the duration when a running program returns to ready
    private void onOperationStateChanged(final String operationState) {
        // lastOperationState is updated after this test, so the comparison always sees the prior
        // state. When a run ends in Ready, the value is reset to the duration alone, dropping any
        // delay component.
        if (lastOperationState != null && operationState != null && lastOperationState.equals("BSH.Common.EnumType.OperationState.Run") && operationState.equals("BSH.Common.EnumType.OperationState.Ready")) {
            setValue(getDuration().toBlocking().first());
        }
        lastOperationState = operationState;
    }

    private Observable<Boolean> observeStartable() {
        return homeAppliance.operationState().observe().map(OvenTimeOptionViewModel::isStartableState);
    }

    @Override
    public Observable<String> observeLabel() {
        // Buffering keeps per-second updates for a slow subscriber instead of signalling a
        // backpressure error.
        return observableCache.cache("OvenTimeOptionViewModel.getStartTimeString", this::getStartTimeObservable).onBackpressureBuffer();
    }

    @Override
    public Observable<Integer> getDuration() {
        // A null duration pushed by a setter is read back as 0.
        return durationSubject.asObservable().map(OvenTimeOptionViewModel::nullToZero);
    }

    private static Integer nullToZero(final Integer integer) {
        return integer == null ? 0 : integer;
    }


    public void setDurationFromUser(final Integer duration) {
        // The old duration is captured before the subject changes, so the value can be shifted by
        // the difference.
        Integer oldDuration = durationSubject.getValue() != null ? durationSubject.getValue() : 0;

        // The subject is updated even if the adjustment below is then skipped because the
        // appliance is monitoring or the duration is null.
        durationSubject.onNext(duration);

        if ((Boolean) homeAppliance.isMonitoring().get()) return;

        if (duration == null) return;

        if (!usesBaseTiming()) {
            // The value moves by the duration change and is capped at the maximum. Example: old
            // 1800, new 2400, value 3600 gives min(4200, max).
            final Integer newValue = Math.min(duration - oldDuration + getValue().toBlocking().first(), getMaxValue());
            setValue(newValue);
        }
    }

    public void setDurationSilently(final Integer duration) {
        durationSubject.onNext(duration);
    }

    @Override
    public Observable<Drawable> observeIconDrawable() {
        return homeAppliance.operationState().observe().map(this::getStartIconForState);
    }

    private Drawable getStartIconForState(final String opState) {
        // The start icon appears only in Ready, Inactive or DelayedStart, and in any other state
        // it is null.
        return opState.equals("BSH.Common.EnumType.OperationState.Ready") || opState.equals("BSH.Common.EnumType.OperationState.Inactive") || opState.equals("BSH.Common.EnumType.OperationState.DelayedStart") ? resourceHelper.getDrawableById(R.drawable.time_start_icon_enabled) : null;
    }

    @Override
    public Observable<String> observeHint() {
        return observableCache.cache("OvenTimeOptionViewModel.getEndTimeString", this::getEndTimeObservable);
    }

    private Observable<Integer> getRemainingProgramTime() {
        return homeAppliance.getValueObservable("BSH.Common.Option.RemainingProgramTime").map(OvenTimeOptionViewModel::toRemainingSeconds);
    }

    private static Integer toRemainingSeconds(Object time) {
        // A missing remaining time becomes -1 rather than null.
        return time != null ? (Integer) time : -1;
    }

    private Observable<Integer> getFinishInRelative() {
        return observableCache.cache("OvenTimeOptionViewModel.getFinishInRelative", this::getCountdownObservable).onBackpressureBuffer();
    }

    private Observable getCountdownObservable() {

        // combineLatest produces a new countdown stream on each input change, and switchOnNext
        // drops the old one. So every fresh remaining-time report restarts the count from that
        // figure.
        return Observable.switchOnNext(Observable.combineLatest(homeAppliance.operationState().observe(), getValue(), getRemainingProgramTime(),
                (operationState, delayedStartCountdown, remainingProgramTime) ->
                        getCountdownForState(operationState, delayedStartCountdown, remainingProgramTime)
        ));
    }

    // Counts down once per second while the delayed start or the program is running
    private static Observable<Integer> getCountdownForState(String operationState, Integer delayedStartCountdown, Integer remainingProgramTime) {
        if ("BSH.Common.EnumType.OperationState.DelayedStart".equals(operationState) && delayedStartCountdown != null) {
            // The timer emits 0, 1, 2… starting immediately, so a countdown of 90 yields 90, 89,
            // 88… once per second.
            return Observable.timer(0, 1, TimeUnit.SECONDS).map((t) -> OvenTimeOptionViewModel.remainingDelay(delayedStartCountdown, t));

        } else if ("BSH.Common.EnumType.OperationState.Run".equals(operationState) && remainingProgramTime != null) {
            return Observable.timer(0, 1, TimeUnit.SECONDS).map((t) -> OvenTimeOptionViewModel.remainingRunTime(remainingProgramTime, t));
        } else if ("BSH.Common.EnumType.OperationState.Pause".equals(operationState)) {
            // While paused the remaining time is shown frozen as a single value, which may be
            // null.
            return Observable.just(remainingProgramTime);
        }

        // Any other state emits the option value once, unchanged.
        return Observable.just(delayedStartCountdown);
    }

    private static Integer remainingRunTime(final Integer remainingProgramTime, final Long t) {
        return remainingProgramTime - t.intValue();
    }

    private static Integer remainingDelay(final Integer delayedStartCountdown, final Long t) {
        return delayedStartCountdown - t.intValue();
    }

    private Observable getEndTimeObservable() {
        if (usesBaseTiming()) {
            // In start mode, each state change swaps to a new hint stream.
            return Observable.switchOnNext(homeAppliance.operationState().observe().map(this::getEndTimeForState));
        } else {
            // End mode computes the end time as now plus the countdown, and throttleLast emits at
            // most the latest label every 500 ms, damping the per-second and clock updates.
            return Observable.combineLatest(homeAppliance.operationState().observe(), observeTime(), getFinishInRelative(), (operationState, startTime, finishInRelative) ->
                    formatEndTimeForState(operationState, startTime, finishInRelative)
            ).throttleLast(500, TimeUnit.MILLISECONDS);
        }
    }

    private Observable<String> getEndTimeForState(final String operationState) {
        // A null state or any state not listed below keeps the base class's hint.
        if (operationState == null) return super.observeHint();
        switch (operationState) {
            case "BSH.Common.EnumType.OperationState.Run":
            case "BSH.Common.EnumType.OperationState.Pause":
            case "BSH.Common.EnumType.OperationState.ActionRequired":
                // Example: at 14:00 with 1800 s remaining, the hint reads 14:30.
                return Observable.combineLatest(observeTime(), getRemainingProgramTime(), this::formatEndTime);
            case "BSH.Common.EnumType.OperationState.Finished":
                return Observable.just(getFinishedText());
            default:
                return super.observeHint();
        }
    }

    private String formatEndTimeForState(final String operationState, Calendar startTime, Integer finishInRel) {
        if ("BSH.Common.EnumType.OperationState.Finished".equals(operationState)) {
            return getFinishedText();
        } else {
            final Calendar finishTime = Calendar.getInstance();
            // The 1000L multiplier forces long arithmetic, so large second counts cannot overflow
            // int.
            finishTime.setTimeInMillis(startTime.getTimeInMillis() + finishInRel * 1000L);
            return resourceHelper.formatTimeOfDay(finishTime, false);
        }
    }

    private String formatEndTime(final Calendar timeNow, final Integer remainingRunTime) {
        Calendar finishTime = Calendar.getInstance();
        finishTime.setTimeInMillis(timeNow.getTimeInMillis() + remainingRunTime * 1000L);
        return resourceHelper.formatTimeOfDay(finishTime, false);
    }

    private String getFinishedText() {
        return resourceHelper.getString(R.string.content_oven_time_item_finished);
    }

    private Drawable getEndIconForState(final String opState) {
        // The end icon is shown in every state except Finished, and observeBackground uses it.
        return opState.equals("BSH.Common.EnumType.OperationState.Finished") ? null : resourceHelper.getDrawableById(R.drawable.time_end_icon_enabled);
    }

    private Observable getStartTimeObservable() {
        if (usesBaseTiming()) {
            return Observable.switchOnNext(observeStartable().map(this::getStartTimeWhenEnabled));
        } else {
            // In end mode the label is recomputed whenever startability, the clock, the countdown
            // or the duration changes.
            return Observable.combineLatest(observeStartable(), observeTime(), getFinishInRelative(), getDuration(), this::formatStartTime);
        }
    }

    @Override
    public Observable<Drawable> observeBackground() {
        return homeAppliance.operationState().observe().map(this::getEndIconForState);
    }

    private String formatStartTime(Boolean isOperationStartable, Calendar startTimeNow, Integer finishInRelative, Integer duration) {
        if (!isOperationStartable) return null;
        if (duration == null) return null;
        Calendar startTime = Calendar.getInstance();
        // The start is the finish offset minus the duration. Example: finish in 5400 s with a 3600
        // s program starts 1800 s from now.
        startTime.setTimeInMillis(startTimeNow.getTimeInMillis() + (finishInRelative - duration) * 1000L);
        return resourceHelper.formatTimeOfDay(startTime, false);
    }

    private Observable<String> getStartTimeWhenEnabled(final Boolean isOperationStartable) {
        // A non-startable state emits a single null label in place of the base class's label.
        return isOperationStartable ? super.observeLabel() : Observable.just(null);
    }
}
