package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.CounterDataSource;
import com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel.DurationModel;
import com.telvivel.welvirix.hcpservice.NumericValueDescription;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import tracking.TrackingManager;

/**
 * The older control panel's time option (a delayed start or a relative finish time, in seconds):
 * its value is the offset from now, and it shows the program's start and end as times of day
 * with their icons. Its mode follows the option it stands for, once, in the constructor. The
 * control panel shows it as a duration (its offset), which its picker sets.
 */
public class TimeOptionViewModel2 extends PropertyViewModel<Integer> implements CounterDataSource, DurationModel {

    public enum TimeMode {
        OPTION_TIME_MODE_START,
        OPTION_TIME_MODE_END
    }

    protected final ResourceHelper resourceHelper;
    protected final ResourceHelper resourceFormatter;
    protected final TrackingManager trackingManager;
    protected final HomeApplianceViewModel controller;
    protected final HomeApplianceViewModel homeAppliance;
    protected final TimeMode timeMode;
    /** False where the program's duration is an estimate: the start then reads "approximately". */
    protected boolean timeExact = true;

    public TimeOptionViewModel2(ResourceHelper resourceHelper, TrackingManager trackingManager, HomeApplianceViewModel controller, OptionDescription optionDescription) {
        super(resourceHelper, trackingManager, controller, optionDescription);
        this.resourceHelper = resourceHelper;
        this.resourceFormatter = resourceHelper;
        this.trackingManager = trackingManager;
        this.controller = controller;
        this.homeAppliance = controller;
        // FinishInRelative counts to the program's end; every other time option to its start.
        timeMode = "BSH.Common.Option.FinishInRelative".equals(optionDescription.getReferencedProperty().getKey())
                ? TimeMode.OPTION_TIME_MODE_END : TimeMode.OPTION_TIME_MODE_START;
    }

    public boolean isStartMode() {
        return timeMode == TimeMode.OPTION_TIME_MODE_START;
    }

    /** The time of day, every five seconds. */
    public Observable<Calendar> observeClock() {
        return Observable.interval(0L, 5L, TimeUnit.SECONDS).map(tick -> Calendar.getInstance());
    }

    /** The moment the offset counts from: now. */
    public Observable<Calendar> getFinishTime() {
        return observeClock();
    }

    /** The option's offset in seconds; none counts as zero. */
    public Observable<Integer> observeOffset() {
        return getTime().map(value -> value == null ? 0 : value);
    }

    /** The program's duration in seconds: the appliance's remaining program time. */
    public Observable<Integer> getDurationValue() {
        return homeAppliance.getRemainingProgramTime().map(value -> value == null ? 0 : value);
    }

    public Observable<String> observeOffsetText() {
        return observeOffset().map(offset -> homeAppliance.getHomeApplianceModuleUnitContext().formatDuration(offset));
    }

    public Observable<String> observeHint() {
        return observeOffsetText();
    }

    /** Start: now plus the offset, or, for a finish time, the end less the duration. */
    @Override
    public Observable<String> observeStartTime() {
        return Observable.combineLatest(getFinishTime(), observeOffset(), getDurationValue(), (now, offset, duration) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now.getTimeInMillis() + (isStartMode() ? offset : offset - duration) * 1000L);
            String time = resourceFormatter.formatTime(calendar);
            return timeExact ? time : resourceFormatter.getFormattedString(R.string.content_program_start_approximately, time);
        });
    }

    /** End: now plus the offset, and the duration where the offset is the start's. */
    @Override
    public Observable<String> observeEndTime() {
        return Observable.combineLatest(getFinishTime(), observeOffset(), getDurationValue(), (now, offset, duration) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now.getTimeInMillis() + (isStartMode() ? offset + duration : offset) * 1000L);
            return resourceFormatter.formatTime(calendar);
        });
    }

    public Observable<String> observeAltText() {
        return observeEndTime();
    }

    @Override
    public Observable<Drawable> observeStartIcon() {
        return Observable.just(resourceFormatter.getDrawableById(R.drawable.time_start_icon_enabled));
    }

    @Override
    public Observable<Drawable> observeEndIcon() {
        return Observable.just(resourceFormatter.getDrawableById(R.drawable.time_end_icon_enabled));
    }

    @Override
    public Observable<String> getFinishTimeHint() {
        return Observable.just(null);
    }

    /** The largest offset the option takes, or none where the appliance gives no range. */
    public Integer getMaxValue() {
        Number max = valueDescription instanceof NumericValueDescription ? (Number) ((NumericValueDescription<?>) valueDescription).max().get() : null;
        return max != null ? max.intValue() : null;
    }

    // ---------------------------------------------------------------- the offset as a duration

    private Integer limit(int which, int fallback) {
        if (valueDescription instanceof NumericValueDescription) {
            NumericValueDescription<?> range = (NumericValueDescription<?>) valueDescription;
            Object value = (which == 0 ? range.min() : which == 1 ? range.max() : range.stepSize()).get();
            if (value != null) {
                return ((Number) value).intValue();
            }
        }
        return fallback;
    }

    @Override
    public Integer getMinimum() {
        return limit(0, 0);
    }

    @Override
    public Integer getMaximum() {
        return limit(1, 86400);
    }

    @Override
    public Integer getStep() {
        return limit(2, 60);
    }

    @Override
    public Integer getDefaultValue() {
        return valueDescription != null ? valueDescription.defaultValue().get() : null;
    }

    @Override
    public Observable<Integer> observeMinimum() {
        return Observable.just(getMinimum());
    }

    @Override
    public Observable<Integer> observeMaximum() {
        return Observable.just(getMaximum());
    }

    @Override
    public Observable<Integer> observeStep() {
        return Observable.just(getStep());
    }

    @Override
    public Observable<Integer> observeDefaultValue() {
        return Observable.just(getDefaultValue());
    }

    @Override
    public Observable<String> observeFormattedText() {
        return observeOffsetText();
    }

    @Override
    public Observable<?> observeUnit() {
        return Observable.just(property.getValueType());
    }

    /** The offsets the range offers, from the minimum to the maximum by the step, as durations. */
    @Override
    public Observable<List<String>> observeValueLabels() {
        List<String> labels = new ArrayList<>();
        for (int value = getMinimum(); value <= getMaximum(); value += Math.max(getStep(), 1)) {
            labels.add(homeAppliance.getHomeApplianceModuleUnitContext().formatDuration(value));
        }
        return Observable.just(labels);
    }

    @Override
    public Observable<Integer> observeSelectedIndex() {
        return observeOffset().map(offset -> (offset - getMinimum()) / Math.max(getStep(), 1));
    }

    @Override
    public boolean isMultiValued() {
        return false;
    }

    @Override
    public void setSelectedIndex(int index) {
        setValue(getMinimum() + index * Math.max(getStep(), 1));
    }
}
