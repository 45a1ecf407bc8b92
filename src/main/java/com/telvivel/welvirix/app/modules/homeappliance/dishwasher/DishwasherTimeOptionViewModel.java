/*
 * Presents the dishwasher's time option by overriding the base time-option streams with variants
 * that depend on a mode flag. scheduleSync derives that flag from the appliance operation state:
 * it is true for Finished, Aborting, Run and Pause. observeOffset turns the remaining-program-time
 * property into a per-second countdown while the flag is true. The start text, alternative text
 * and both icons switch on the same flag. observeAltText also combines the door state, end time,
 * offset and a 10-second tick. The constructor must run first, because it reads the property that
 * observeOffset and observeAltText depend on.
 */
package com.telvivel.welvirix.app.modules.homeappliance.dishwasher;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.TimeOptionViewModel2;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class DishwasherTimeOptionViewModel extends TimeOptionViewModel2
{
    /**
     * Looked up once in the constructor. Its value stream drives observeOffset, and observeAltText
     * reads it synchronously when the door is open.
     */
    final GenericProperty<Integer> remainingProgramTime;

    public DishwasherTimeOptionViewModel(ResourceHelper formatter, TrackingManager trackingManager, DishwasherViewModel controller, OptionDescription description)
    {
        super(formatter, trackingManager, controller, description);
        // With timeExact false, observeAltText wraps the door-open end time in the approximate-end
        // string whenever the time mode is start.
        timeExact = false;
        this.remainingProgramTime = controller.<Integer> getGenericProperty("BSH.Common.Option.RemainingProgramTime");
    }

    @Override
    public Observable<Integer> observeOffset() {
        // Each combined emission produces an inner observable, and switchOnNext drops the previous
        // one. A new remaining value or a mode change therefore restarts the countdown from the
        // new value instead of running two timers at once.
        return trackingManager.trace("DishwasherTimeOptionViewModel.getDuration",
                () -> Observable.switchOnNext(Observable.combineLatest(scheduleSync(), remainingProgramTime.value().observe(), (isSyncMode, value) -> {
            // Before the appliance reports a remaining time, the offset is 0 rather than null.
            if (value == null) {
                return Observable.just(0);
            } else  if (isSyncMode) {
                // count the remaining time down once per second
                return Observable.timer(0L, 1L, TimeUnit.SECONDS).map(secondsLapsed -> value - secondsLapsed.intValue());
            } else {
                // Outside sync mode the value is emitted once as is. In sync mode a value of 3600
                // instead yields 3600, 3599, 3598 and so on, because the timer's tick count starts
                // at 0.
                return Observable.just(value);
            }
        })));
    }

    @Override
    public Observable<String> observeStartTime() {
        // In sensor mode the base start-time string is replaced by the sensor-mode label. Nothing
        // is emitted until both sources have emitted at least once.
        return trackingManager.trace("DishwasherTimeOptionViewModel.getStartTimeString",
                () -> Observable.combineLatest(scheduleSync(), super.observeStartTime(), (sensorMode, time) -> sensorMode ? resourceFormatter.getString(R.string.content_dishwasher_sensor_mode) : time));
    }

    @Override
    public Observable<String> observeAltText() {
        // combineLatest waits until all five sources have emitted. The 10-second interval forces
        // recomputation, so the door-open end time, which is based on the current clock, keeps
        // moving forward even when nothing else changes.
        return trackingManager.trace("DishwasherTimeOptionViewModel.getSimpleEndTimeString",
                () -> Observable.combineLatest(isDoorOpen(), scheduleSync(), observeEndTime(), observeOffset(), Observable.interval(0L, 10L, TimeUnit.SECONDS),
                (isDoorOpen, sensorMode, endTime, offset, counter) -> {
                    if (isDoorOpen) {
                        // A null result here means no text while the remaining time is unknown.
                        if (remainingProgramTime == null || remainingProgramTime.value().get() == null) {
                            return null;
                        }
                        // End time is now plus the remaining seconds; for example, 5400 seconds at
                        // 14:00 gives 15:30.
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.SECOND, remainingProgramTime.value().get());
                        String date = resourceFormatter.formatTime(c);
                        if (timeMode == TimeOptionViewModel2.TimeMode.OPTION_TIME_MODE_START && !timeExact) {
                            return resourceFormatter.getFormattedString(R.string.content_program_end_approximately, new Object[]{date});
                        } else {
                            return date;
                        }
                    } else if (sensorMode) {
                        return endTime;
                    } else {
                        // Integer division converts the offset from seconds to whole minutes: 5430
                        // seconds gives 90.
                        return resourceFormatter.getFormattedString(R.string.content_dishwasher_duration_approximately, new Object[]{offset / 60});
                    }
                }));
    }

    @Override
    public Observable<Drawable> observeStartIcon() {
        // The start icon is shown only outside sensor mode, the mirror of observeEndIcon, so
        // exactly one of the two is non-null.
        return trackingManager.trace("DishwasherTimeOptionViewModel.getStartIcon",
                () -> scheduleSync().map(sensorMode -> sensorMode ? null : resourceFormatter.getDrawableById(R.drawable.time_start_icon_enabled)));

    }

    @Override
    public Observable<Drawable> observeEndIcon() {
        return trackingManager.trace("DishwasherTimeOptionViewModel.getEndIcon",
                () -> scheduleSync().map(sensorMode -> sensorMode ? resourceFormatter.getDrawableById(R.drawable.time_end_icon_enabled) : null));
    }

    /**
     * A null operation state counts as false. Any state other than the four listed also yields
     * false.
     */
    private Observable<Boolean> scheduleSync() {
        return trackingManager.trace("DishwasherTimeOptionViewModel.isSensorMode",
                () -> controller.getValueObservable("BSH.Common.Status.OperationState").map(value ->
                        value != null &&
                                ( value.equals("BSH.Common.EnumType.OperationState.Finished") || value.equals("BSH.Common.EnumType.OperationState.Aborting") ||
                                        value.equals("BSH.Common.EnumType.OperationState.Run") || value.equals("BSH.Common.EnumType.OperationState.Pause"))
        ));
    }

    /**
     * True only for the exact open door-state value. A null or any other value yields false.
     */
    private Observable<Boolean> isDoorOpen() {
        return trackingManager.trace("DishwasherTimeOptionViewModel.isDoorOpen",
                () -> controller.getValueObservable("BSH.Common.Status.DoorState").map(value -> value != null && value.equals("BSH.Common.EnumType.DoorState.Open")));
    }
}
