/*
 * Turns the oven's operation state, remaining program time, clock and a delay offset into
 * start-time and end-time strings and icons for a time option. Behaviour splits on isStartMode().
 * In start mode, the operation state decides whether the start and end times come from the base
 * class streams or from live values. Otherwise both are computed from getFinishInRelativeTime(), a
 * per-second countdown chosen by state. The delay lives in delaySubject, is fed by setDelay and
 * updateDelay, and is read through observeOffset. Outside start mode the constructor also watches
 * state changes, so a Run to Ready transition resets the option value to the current offset.
 */
package com.telvivel.welvirix.app.modules.homeappliance.oven2;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.TimeOptionViewModel;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * A {@link TimeOptionViewModel} for ovens that derives start and end times from the operation state.
 */
public class OvenTimeOptionViewModel extends TimeOptionViewModel
{
    private static final Logger log = LoggerFactory.getLogger(OvenTimeOptionViewModel.class);
    /**
     * Previous state seen by onOperationStateChanged; it is null until the first emission, so the
     * first state is only recorded.
     */
    private String lastOperationState = null;
    /**
     * Delay offset in seconds, seeded with 0 so observeOffset emits at once to new subscribers; it
     * holds the latest value, which updateDelay reads back.
     */
    private BehaviorSubject<Integer> delaySubject = BehaviorSubject.create(0);

    public OvenTimeOptionViewModel(ResourceHelper resourceHelper, TrackingManager trackingManager, OvenViewModel oven, OptionDescription optionDescription)
    {
        super(resourceHelper, trackingManager, oven, optionDescription);
        // The Run to Ready reset is wired up only outside start mode; in start mode
        // lastOperationState stays null.
        if (!isStartMode())
        {
            Database.subscribe(oven.operationState().observe(), this::onOperationStateChanged);
        }
    }

    @Override
    public Observable<Integer> observeOffset()
    {
        // setDelay may push null, and mapping it to 0 keeps the offset numeric for the arithmetic
        // downstream.
        return delaySubject.asObservable().map(delay -> delay == null ? 0 : delay);
    }

    @Override
    public Observable<String> observeStartTime()
    {
        return PerformanceTracer.trace("OvenTimeOptionViewModel.getStartTimeString", () -> {
            // switchOnNext drops the previous inner stream each time the startable flag changes,
            // so a hidden start time stops following the base class stream.
            if (isStartMode())
                return Observable.switchOnNext(observeStartable()
                        .map(enable -> {
                            if (!enable)
                                return Observable.just((String)null);
                            else
                                return super.observeStartTime();
                        }));
            else
                return Observable
                        .combineLatest(
                                observeStartable(),
                                observeClock(),
                                getFinishInRelativeTime(),
                                observeOffset(),
                                (isStartable, absoluteTimeNow, duration, delay) -> {
                                    // A null delay or duration hides the start time, and so does any
                                    // operation state other than Ready, Inactive or DelayedStart.
                                    if (!isStartable || delay == null || duration == null)
                                        return null;
                                    Calendar calendar = Calendar.getInstance();
                                    // Start is now plus the remaining seconds minus the delay; for
                                    // example, now 12:00 with duration 3600 and delay 600 gives
                                    // 12:50.
                                    calendar.setTimeInMillis(absoluteTimeNow.getTimeInMillis() + (duration - delay)*1000L);
                                    return ResourceFormatter.formatTime(calendar, false);
                                });
        }).onBackpressureBuffer();
    }

    @Override
    public Observable<String> observeEndTime()
    {
        return PerformanceTracer.trace("OvenTimeOptionViewModel.getEndTimeString", () -> {
            if(isStartMode())
                return Observable.switchOnNext(homeAppliance.operationState().observe()
                        .map(state -> {
                            // A null or unlisted state skips the switch and falls back to the base
                            // class end time.
                            if (state != null)
                                switch (state)
                                {
                                    case "BSH.Common.EnumType.OperationState.Run":
                                    case "BSH.Common.EnumType.OperationState.Pause":
                                    case "BSH.Common.EnumType.OperationState.ActionRequired":

                                        // While running, paused or waiting on an action, the end
                                        // is the clock plus the remaining program time; for
                                        // example, 12:00 plus 1800 seconds formats as 12:30.
                                        return Observable.combineLatest(
                                                observeClock(),
                                                homeAppliance.getRemainingProgramTime(),
                                                (absoluteTimeNow, remainingProgramTime) -> {
                                                    Calendar calendar = Calendar.getInstance();
                                                    calendar.setTimeInMillis(absoluteTimeNow.getTimeInMillis() + remainingProgramTime*1000L);
                                                    return ResourceFormatter.formatTime(calendar, false);
                                                });
                                    case "BSH.Common.EnumType.OperationState.Finished":
                                        return Observable.just(getFinishedText());
                                }
                            return super.observeEndTime();
                        }));
            else
                return Observable.combineLatest(
                        homeAppliance.operationState().observe(),
                        observeClock(),
                        getFinishInRelativeTime(),
                        (OperationState, absoluteTimeNow, duration) -> {
                            // Finished is checked before duration, so the finished text shows even
                            // when no duration is known.
                            if ("BSH.Common.EnumType.OperationState.Finished".equals(OperationState))
                                return getFinishedText();
                            if (duration == null)
                                return null;
                            // End is now plus the duration; the clock and the per-second countdown
                            // both trigger this, hence the 500 ms throttleLast on the stream.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(absoluteTimeNow.getTimeInMillis() + duration*1000L);
                            return ResourceFormatter.formatTime(calendar, false);
                        })
                        .throttleLast(500, TimeUnit.MILLISECONDS);
        });
    }

    @Override
    public Observable<Drawable> observeStartIcon()
    {
        // The same three states that make observeStartable true decide whether the start icon
        // shows.
        return homeAppliance.operationState().observe()
                .map(OperationState -> {
                    // A null state hides the icon, like the null check used for the startable flag.
                    if ("BSH.Common.EnumType.OperationState.Ready".equals(OperationState) ||
                        "BSH.Common.EnumType.OperationState.Inactive".equals(OperationState) ||
                        "BSH.Common.EnumType.OperationState.DelayedStart".equals(OperationState))
                        return ResourceFormatter.getDrawable(R.drawable.time_start_icon_enabled);
                    else
                        return null;
                });
    }

    @Override
    public Observable<Drawable> observeEndIcon()
    {
        return homeAppliance.operationState().observe()
                .map(OperationState -> {
                    // Any state other than Finished, null included, shows the end icon.
                    if ("BSH.Common.EnumType.OperationState.Finished".equals(OperationState))
                        return null;
                    else
                        return ResourceFormatter.getDrawable(R.drawable.time_end_icon_enabled);
                });
    }

    public void setDelay(Integer delaySeconds)
    {
        // Stored as given, null included; observeOffset turns null into 0.
        delaySubject.onNext(delaySeconds);
    }

    public void updateDelay(Integer currentDelaySeconds)
    {
        // The previous delay is read before the new one is pushed, so the change between them can
        // be applied.
        Integer lastDelay = delaySubject.getValue() != null ? delaySubject.getValue() : 0;
        delaySubject.onNext(currentDelaySeconds);

        // The option value moves by the delay change, capped at the maximum, only when not
        // monitoring, with a known delay and outside start mode; for example, last 0, current 600,
        // time 1800 and max 3600 gives 2400.
        if (!(Boolean)homeAppliance.isMonitoring().get() && currentDelaySeconds != null && !isStartMode())
            setValue(Math.min((currentDelaySeconds - lastDelay) + getTime().D().b(), (Integer)getMaxValue()));
    }

    private Observable<Integer> getFinishInRelativeTime()
    {
        return PerformanceTracer.trace("OvenTimeOptionViewModel.getFinishInRelative",
                () -> Observable.switchOnNext(
                        Observable.combineLatest(
                                homeAppliance.operationState().observe(),
                                getTime(),
                                homeAppliance.getRemainingProgramTime(),
                                (OperationState, delay, remainingProgramTime) -> {
                                    // States are checked in order; any other state, or a null
                                    // delay or remaining time, falls back to the option's time
                                    // value as is, which may be null.
                                    if ("BSH.Common.EnumType.OperationState.DelayedStart".equals(OperationState) && delay != null)
                                    {
                                        // During delayed start this emits delay, delay-1 and so on
                                        // each second, for example 300, 299, 298; any new input
                                        // restarts the count from the fresh value because
                                        // switchOnNext replaces the ticker.
                                        return Observable.timer(0, 1, TimeUnit.SECONDS)
                                                .map(tick -> delay - tick.intValue());
                                    }
                                    else if ("BSH.Common.EnumType.OperationState.Run".equals(OperationState) && remainingProgramTime != null)
                                    {
                                        // While running, it counts down from the reported
                                        // remaining time in the same way.
                                        return Observable.timer(0, 1, TimeUnit.SECONDS)
                                                .map(tick -> remainingProgramTime - tick.intValue());
                                    }
                                    else if ("BSH.Common.EnumType.OperationState.Pause".equals(OperationState))
                                    {
                                        // While paused, the remaining time is held still and may
                                        // be null.
                                        return Observable.just(remainingProgramTime);
                                    }
                                    else
                                        return Observable.just(delay);
                                }))).onBackpressureBuffer();
    }

    private void onOperationStateChanged(String currentOpState)
    {
        // Both states must be known; the blocking first() returns at once because delaySubject
        // always holds a value.
        if(lastOperationState != null && currentOpState != null)
            if(lastOperationState.equals("BSH.Common.EnumType.OperationState.Run") &&  currentOpState.equals("BSH.Common.EnumType.OperationState.Ready"))
                setValue(observeOffset().toBlocking().first());
        // Recorded on every emission, null included, so a null in between breaks up a Run to Ready
        // pair.
        lastOperationState = currentOpState;
    }

    private Observable<Boolean> observeStartable()
    {
        // True only for Ready, Inactive or DelayedStart; null maps to false.
        return homeAppliance.operationState().observe()
                .map(OperationState -> OperationState != null &&
                                     (OperationState.equals("BSH.Common.EnumType.OperationState.Ready") ||
                                      OperationState.equals("BSH.Common.EnumType.OperationState.Inactive") ||
                                      OperationState.equals("BSH.Common.EnumType.OperationState.DelayedStart")));
    }

    private String getFinishedText()
    {
        // Shared by both end-time branches for the Finished state.
        return ResourceFormatter.getString(R.string.content_oven_time_item_finished);
    }
}
