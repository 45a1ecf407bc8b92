/*
 * Supplies the timing row of a dishwasher's relative-start option by overriding the title, label,
 * duration and icon streams of TimeOptionViewModel with ones derived from the appliance's door
 * state, its operation state and the remaining program time option. Each public stream is built
 * lazily and wrapped in observableCache under a fixed key. The private builders share the cached
 * isSensorMode() and isDoorOpen() streams. Sensor mode is true while the operation state is Run,
 * Pause, Aborting or Finished; it switches the label, the icons and the duration from static
 * values to a per-second countdown.
 */
package com.telvivel.welvirix.app.modules.homeappliance.dishwasher.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.TimeOptionViewModel;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

public class DishwasherTimeOptionViewModel extends TimeOptionViewModel {
    final GenericProperty<Integer> remainingProgramTime;

    public DishwasherTimeOptionViewModel(ResourceHelper resourceHelper,
                                         DishwasherViewModel dishwasher,
                                         OptionDescription<?> description,
                                         DateTimeProvider dateTimeProvider,
                                         NotificationActionRouter actionHandler) {
        // The computation scheduler is handed to the base class. The option starts inactive.
        super(resourceHelper, dishwasher, description, dateTimeProvider, actionHandler, Schedulers.computation());
        this.active = false;
        remainingProgramTime = dishwasher.getGenericProperty("BSH.Common.Option.RemainingProgramTime");
    }

    private Observable<Boolean> isDoorOpen() {
        return observableCache.cache("DishwasherTimeOptionViewModel.isDoorOpen", this::observeDoorState);
    }

    private Observable<Boolean> isSensorMode() {
        return observableCache.cache("DishwasherTimeOptionViewModel.isSensorMode", this::observeOperationState);
    }

    /**
     * A null remaining time yields a single 0. In sensor mode a timer emits at once and then every
     * second, and the map subtracts the elapsed seconds, so 600 becomes 600, 599, 598 and so on.
     * Otherwise the value is emitted once unchanged.
     */
    private static Observable<Integer> remainingTime(Boolean isSensorMode, Integer remainingProgramTime) {
        if (remainingProgramTime == null) return Observable.just(0);
        if (isSensorMode) {
            return Observable.timer(0L, 1L, TimeUnit.SECONDS).map(elapsedTime -> remainingProgramTime - elapsedTime.intValue());
        }
        return Observable.just(remainingProgramTime);
    }

    private Observable buildDuration() {
        // combineLatest waits until both the sensor flag and the remaining time have emitted, then
        // builds a fresh inner stream for each new pair. switchOnNext drops the previous inner
        // stream, so a running countdown stops as soon as either input changes.
        return Observable.switchOnNext(Observable.combineLatest(
                isSensorMode(),
                remainingProgramTime.value().observe(),
                (Boolean isSensorMode, Integer progressTime) -> remainingTime(isSensorMode, progressTime)));
    }

    private Observable buildEndIcon() {
        return isSensorMode().map(this::endIconFor);
    }

    private Drawable endIconFor(Boolean isSensorMode) {
        return isSensorMode ? resourceHelper.getDrawableById(R.drawable.time_end_icon_enabled) : null;
    }

    private String formatEndTime(Boolean isDoorOpen,
                                 Boolean isSensorMode,
                                 String simpleTime,
                                 Integer duration) {
        // When the door is open or sensor mode is on, the hint text is shown unchanged. Otherwise
        // the duration is divided by 60 with integer division for the approximate-duration string,
        // so 125 gives 2.
        return isDoorOpen || isSensorMode ? simpleTime : resourceHelper.getFormattedString(R.string.content_dishwasher_duration_approximately, duration / 60);
    }

    private Observable buildSimpleEndTime() {
        // Uses the overridden getDuration(), so the end text follows the countdown. Nothing is
        // emitted until all four sources have produced a value.
        return Observable.combineLatest(
                isDoorOpen(),
                isSensorMode(),
                observeHint(),
                getDuration(),
                (isDoorOpen, isSensorMode, simpleTime, duration) -> formatEndTime(isDoorOpen, isSensorMode, simpleTime, duration)
        );
    }

    private Drawable startIconFor(Boolean isSensorMode) {
        return isSensorMode ? null : resourceHelper.getDrawableById(R.drawable.time_start_icon_enabled);
    }

    private Observable buildStartIcon() {
        return isSensorMode().map(this::startIconFor);
    }

    private String startTimeText(Boolean isSensorMode, String label) {
        return isSensorMode ? resourceHelper.getString(R.string.content_dishwasher_sensor_mode) : label;
    }

    private Observable buildStartTime() {
        // Calls super.observeLabel() because this class overrides observeLabel() to return this
        // very stream, and calling the override would make the label depend on itself.
        return Observable.combineLatest(
                isSensorMode(),
                super.observeLabel(),
                (Boolean isSensorMode, String simpleTime) -> startTimeText(isSensorMode, simpleTime));
    }

    private static Boolean isDoorOpenState(String s) {
        // A null door state counts as closed.
        return s != null && s.equals("BSH.Common.EnumType.DoorState.Open");
    }

    private Observable observeDoorState() {
        return homeAppliance.<String>getValueObservable("BSH.Common.Status.DoorState")
                .map(DishwasherTimeOptionViewModel::isDoorOpenState);
    }

    private static Boolean isOperationActive(String s) {
        // A null state counts as not active, and so as not sensor mode.
        return s != null &&
                (s.equals("BSH.Common.EnumType.OperationState.Finished")
                        || s.equals("BSH.Common.EnumType.OperationState.Aborting")
                        || s.equals("BSH.Common.EnumType.OperationState.Run")
                        || s.equals("BSH.Common.EnumType.OperationState.Pause"));
    }

    private Observable observeOperationState() {
        return homeAppliance.<String>getValueObservable("BSH.Common.Status.OperationState")
                .map(DishwasherTimeOptionViewModel::isOperationActive);
    }

    @Override
    public Observable<String> observeTitle() {
        return observableCache.cache("DishwasherTimeOptionViewModel.getSimpleEndTimeString", this::buildSimpleEndTime);
    }

    @Override
    public Observable<String> observeLabel() {
        return observableCache.cache("DishwasherTimeOptionViewModel.getStartTimeString", this::buildStartTime);
    }

    @Override
    public Observable<Integer> getDuration() {
        return observableCache.cache("DishwasherTimeOptionViewModel.getDuration", this::buildDuration);
    }

    @Override
    public Observable<Drawable> observeIconDrawable() {
        return observableCache.cache("DishwasherTimeOptionViewModel.getStartIcon", this::buildStartIcon);
    }

    @Override
    public Observable<Drawable> observeBackground() {
        return observableCache.cache("DishwasherTimeOptionViewModel.getEndIcon", this::buildEndIcon);
    }
}
