/*
 * Base model for laundry time options. It turns the appliance operation state, the option value,
 * the remaining program time and the estimated total program time into display streams.
 * observeLabel and observeHint switch to a state-specific inner stream whenever the operation
 * state changes. In Run and DelayedStart they compute from the current clock; in other states they
 * compute from the option's observed time. Subclasses supply only the finished label, and every
 * instance starts inactive.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.TimeOptionViewModel;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import permissions.DefaultValues;

import java.util.Calendar;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Time option for laundry appliances; the label shows the approximate start time,
 * i.e. the finish time minus the estimated total program time.
 */
public abstract class LaundryCareTimeViewModel extends TimeOptionViewModel {

    /**
     * Estimated total program time, read from the programs view model. getDuration observes it and
     * treats null as 0.
     */
    private final GenericProperty<Integer> estimatedTotalTime;

    protected LaundryCareTimeViewModel(ResourceHelper resourceHelper, BaseLaundryCareProgramsViewModel programsViewModel, OptionDescription<?> option, DateTimeProvider dateTimeProvider, NotificationActionRouter notificationActionRouter) {
        super(resourceHelper, programsViewModel, option, dateTimeProvider, notificationActionRouter, Schedulers.computation());

        // Assigned after the super call, so the option starts inactive whatever the base
        // constructor assigned.
        active = false;

        estimatedTotalTime = programsViewModel.getGenericProperty("BSH.Common.Option.EstimatedTotalProgramTime");
    }

    /**
     * Outside Run and Pause, the option's own value is shown. In Run or Pause, the status
     * remaining time wins, falling back to the option value while the status is null. Example:
     * Run, option 3600, status 1800 gives 1800; Run with status null gives 3600; DelayedStart
     * gives 3600.
     */
    private static Integer pickDisplayedTime(String operationState, Integer option, Integer status) {
        if (!"BSH.Common.EnumType.OperationState.Run".equals(operationState) && !"BSH.Common.EnumType.OperationState.Pause".equals(operationState)) {
            return option;
        } else {
            return status != null ? status : option;
        }
    }

    private static Integer orZero(Integer value) {
        return (Integer) DefaultValues.orDefault(value, 0);
    }

    private String formatApproximately(String duration) {
        return resourceHelper.getFormattedString(R.string.content_program_duration_approximately, duration);
    }

    private Drawable getEndIcon(String operationState) {
        // There is no end icon once the program is finished. Every other state, including null,
        // gets the enabled end icon.
        return "BSH.Common.EnumType.OperationState.Finished".equals(operationState) ? null : resourceHelper.getDrawableById(R.drawable.time_end_icon_enabled);
    }

    private String formatEndTimeFromNow(Integer remainingTime) {
        Calendar endTime = Calendar.getInstance();
        // Remaining seconds are multiplied by 1000L, so the product is long and cannot overflow
        // int. Example: 1800 seconds from 10:00 gives 10:30.
        endTime.setTimeInMillis(System.currentTimeMillis() + remainingTime * 1000L);
        return resourceHelper.formatTime(endTime);
    }

    private String formatEndTime(Calendar aOptionTime, Integer aRemainTime) {
        Calendar endTime = Calendar.getInstance();
        endTime.setTimeInMillis(aOptionTime.getTimeInMillis() + aRemainTime * 1000L);
        return resourceHelper.formatTime(endTime);
    }

    private Observable<String> observeEndTextForState(String operationState) {
        Observable aObservable;
        // In Run and DelayedStart the end time is counted from now. In any other state it is
        // counted from the option's observed time, and it re-emits when either input changes.
        if (ObjectUtils.containsEqual(operationState, "BSH.Common.EnumType.OperationState.Run", "BSH.Common.EnumType.OperationState.DelayedStart")) {
            aObservable = observeRemainingTime().map(this::formatEndTimeFromNow);
        } else {
            aObservable = Observable.combineLatest(observeTime(), observeRemainingTime(), this::formatEndTime);
        }
        return aObservable;
    }

    private String formatFinishTimeFromNow(Integer option, Integer duration) {
        Calendar finishTime = Calendar.getInstance();
        // Same arithmetic as formatFinishTimeAt, but anchored at the current clock: now plus
        // option minus duration, in seconds. Example: option 7200, duration 5400 at 10:00 gives
        // approximately 10:30.
        long delta = option * 1000L - duration * 1000L;
        finishTime.setTimeInMillis(System.currentTimeMillis() + delta);
        return resourceHelper.getFormattedString(R.string.content_program_duration_approximately, resourceHelper.formatTime(finishTime));
    }

    private String formatFinishTimeAt(Calendar optionTime, Integer option, Integer duration) {
        Calendar finishTime = Calendar.getInstance();
        long delta = option * 1000L - duration * 1000L;
        finishTime.setTimeInMillis(optionTime.getTimeInMillis() + delta);
        return resourceHelper.getFormattedString(R.string.content_program_duration_approximately, resourceHelper.formatTime(finishTime));
    }

    private Observable<String> observeFinishTimeForState(String operationState) {
        Observable aObservable;
        if (ObjectUtils.containsEqual(operationState, "BSH.Common.EnumType.OperationState.Run", "BSH.Common.EnumType.OperationState.DelayedStart")) {
            aObservable = Observable.combineLatest(getValue(), getDuration(), this::formatFinishTimeFromNow);
        } else {
            aObservable = Observable.combineLatest(observeTime(), getValue(), getDuration(), this::formatFinishTimeAt);
        }
        return aObservable;
    }

    protected abstract String getFinishedLabel();

    protected Observable<Integer> observeRemainingTime() {
        // Feeds operation state, option value and the RemainingProgramTime status into
        // pickDisplayedTime. It emits only after all three sources have emitted once.
        return Observable.combineLatest(observeOperationState(), getValue(), homeAppliance.<Integer>getGenericProperty("BSH.Common.Option.RemainingProgramTime").value().observe(), LaundryCareTimeViewModel::pickDisplayedTime);
    }

    protected Observable<String> observeOperationState() {
        return homeAppliance.getValueObservable("BSH.Common.Status.OperationState");
    }

    @Override
    public Observable<String> observeDescription() {
        return observeValue();
    }

    @Override
    public Observable<String> observeLabel() {
        // switchOnNext drops the previous state's inner stream when a new operation state arrives,
        // so only the current state's formula produces labels.
        return Observable.switchOnNext(this.observeOperationState().map(this::observeFinishTimeForState));
    }

    @Override
    public Observable<Integer> getDuration() {
        // A missing estimate maps to 0, so the label then shows the option time itself without any
        // subtraction.
        return estimatedTotalTime.value().observe().map(LaundryCareTimeViewModel::orZero);
    }

    @Override
    public Observable<Drawable> observeIconDrawable() {
        // This option has no icon of its own; the end icon is delivered through observeBackground
        // instead.
        return Observable.just(null);
    }

    @Override
    public Observable<String> observeValue() {
        return super.observeValue().map(this::formatApproximately);
    }

    @Override
    public Observable<String> observeHint() {
        return Observable.switchOnNext(this.observeOperationState().map(this::observeEndTextForState));
    }

    @Override
    public Observable<Drawable> observeBackground() {
        return observeOperationState().map(this::getEndIcon);
    }
}
