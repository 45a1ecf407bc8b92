/*
 * Serves as an abstract base for program-time view models, turning the appliance's operation
 * state, estimated total program time and remaining program time into start and end time texts and
 * icons. The operation state picks the time basis: during Run or DelayedStart, times are measured
 * from the current clock, otherwise from the finish time. switchOnNext drops the stream built for
 * the previous state whenever the state changes. Subclasses supply the program name.
 */
package com.telvivel.welvirix.app.modules.homeappliance.timing;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.TimeOptionViewModel2;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.util.Calendar;

import rx.Observable;

public abstract class ProgramTimeBase extends TimeOptionViewModel2 {
    private final GenericProperty<Integer> getEstimatedTotalProgramTime;

    public ProgramTimeBase(ResourceHelper resourceHelper, TrackingManager trackingManager, ApplianceContext applianceContext, OptionDescription optionDescription) {
        super(resourceHelper, trackingManager, applianceContext, optionDescription);
        // Marks these times as inexact for the inherited logic, which matches the "approximately"
        // wording used in the start and offset texts.
        timeExact = false;
        getEstimatedTotalProgramTime = applianceContext.getGenericProperty("BSH.Common.Option.EstimatedTotalProgramTime");
    }

    @Override
    public Observable<Integer> getDurationValue() {
        // A missing estimate is reported as 0, so start-time arithmetic never receives null from
        // this stream.
        return getEstimatedTotalProgramTime.value().observe()
                .map(value -> value == null ? 0 : value);
    }

    @Override
    public Observable<String> observeOffsetText() {
        // Wraps the inherited offset text in the approximate-duration string.
        return super.observeOffsetText().map(offset -> resourceFormatter.getFormattedString(R.string.content_program_duration_approximately, offset));
    }

    @Override
    public Observable<String> observeHint() {
        return observeOffsetText();
    }

    @Override
    public Observable<Drawable> observeStartIcon() {
        // Emits a single null, so no start icon is shown.
        return Observable.just((Drawable)null);
    }

    // While running or delayed, times are based on the current clock; otherwise on the finish time.
    @Override
    public Observable<String> observeStartTime() {
        return Observable.switchOnNext(getOperationState().map(opStateId -> {
            if (ObjectUtils.containsEqual(opStateId, "BSH.Common.EnumType.OperationState.Run", "BSH.Common.EnumType.OperationState.DelayedStart")) {
                return Observable.combineLatest(getTime(), getDurationValue(), (time, offset) -> {
                    Calendar calendar = Calendar.getInstance();
                    // Start is now plus the configured time minus the estimated duration; for
                    // example, a time of 7200 and an estimate of 3600 at 10:00 gives 11:00.
                    calendar.setTimeInMillis(System.currentTimeMillis() + time * 1000L - offset * 1000L);
                    return resourceFormatter.getFormattedString(R.string.content_program_duration_approximately, resourceFormatter.formatTime(calendar));
                });
            } else {
                return Observable.combineLatest(getFinishTime(), getTime(), getDurationValue(), (now, time, offset) -> {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(now.getTimeInMillis() + time * 1000L - offset * 1000L);
                    return resourceFormatter.getFormattedString(R.string.content_program_duration_approximately, resourceFormatter.formatTime(calendar));
                });
            }
        }));
    }

    @Override
    public Observable<String> observeEndTime() {
        return Observable.switchOnNext(getOperationState().map(opStateId -> {
            if (ObjectUtils.containsEqual(opStateId, "BSH.Common.EnumType.OperationState.Run", "BSH.Common.EnumType.OperationState.DelayedStart")) {
                return getRemainingProgramTime().map(rpt -> {
                    Calendar calendar = Calendar.getInstance();
                    // End is the current clock plus the remaining seconds: 1800 remaining at 10:00
                    // gives 10:30.
                    calendar.setTimeInMillis(System.currentTimeMillis() + rpt * 1000L);
                    return resourceFormatter.formatTime(calendar);
                });
            } else {
                // Outside Run and DelayedStart, the end is the finish time shifted by the
                // remaining program time.
                return Observable.combineLatest(getFinishTime(), getRemainingProgramTime(), (now, rpt) -> {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(now.getTimeInMillis() + rpt * 1000L);
                    return resourceFormatter.formatTime(calendar);
                });
            }
        }));
    }

    @Override
    public Observable<Drawable> observeEndIcon() {
        // Once the state is Finished the end icon becomes null; every other state shows the
        // enabled end icon.
        return getOperationState().map(opStateId -> "BSH.Common.EnumType.OperationState.Finished".equals(opStateId) ? null : resourceFormatter.getDrawableById(R.drawable.time_end_icon_enabled));
    }

    // Uses the appliance's remaining time while running or paused, otherwise the configured time.
    protected Observable<Integer> getRemainingProgramTime() {
        return Observable.combineLatest(
                getOperationState(),
                getTime(),
                controller.<Integer>getGenericProperty("BSH.Common.Option.RemainingProgramTime").value().observe(),
                (opStateId, time, rpt) -> {
                    // In DelayedStart, which is absent from this check, the configured time is
                    // used even though the start and end texts count from the clock; a null
                    // remaining time in Run or Pause also falls back to it.
                    if (("BSH.Common.EnumType.OperationState.Run".equals(opStateId) || "BSH.Common.EnumType.OperationState.Pause".equals(opStateId)) && rpt != null) {
                        return rpt;
                    }
                    return time;
                });
    }

    protected Observable<String> getOperationState() {
        // The raw operation-state id is compared as a string by every state branch in this class.
        return controller.getValueObservable("BSH.Common.Status.OperationState");
    }

    /**
     * Implemented by each subclass to name its program.
     */
    protected abstract String getProgramName();
}
