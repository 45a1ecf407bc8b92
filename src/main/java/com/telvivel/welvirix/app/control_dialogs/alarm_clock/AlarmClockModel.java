/*
 * Holds one alarm tab's state: an id, a title, range streams taken from a MeatLevelRangeConfig,
 * and a duration property. The ComplexDurationPicker writes user changes into that property
 * through onDurationChanged, and the tab view reads it back through getDuration. Each minimum
 * value emitted through getMinimumDuration is also saved as the pending duration.
 * commitPendingDuration then copies that saved value into the live duration, which resets it to
 * the last minimum seen.
 */
package com.telvivel.welvirix.app.control_dialogs.alarm_clock;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.control_dialogs.TabModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.MeatLevelRangeConfig;
import com.telvivel.welvirix.app.widgets.ComplexDurationPicker;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Observable;

public class AlarmClockModel implements TabModel, ComplexDurationPicker.DurationChangedListener {
    @NonNull
    private final String id;
    @NonNull
    private final String title;
    /**
     * Must be non-null even though it is not annotated, because the constructor calls methods on
     * it straight away.
     */
    private final MeatLevelRangeConfig source;

    private Observable<Integer> maximum;
    private Observable<Integer> minimum;
    private Observable<Integer> increment;

    /**
     * Stays 0 until getMinimumDuration has been subscribed and emitted. A commit before that sets
     * the duration to 0.
     */
    private int pendingDuration = 0;
    /**
     * The initial 60 is overwritten in the constructor, so observers never see it through this
     * model.
     */
    private final BaseProperty<Integer> durationState = new ValueProperty<>(60);

    public AlarmClockModel(@NonNull String id,
                           @NonNull String title,
                           MeatLevelRangeConfig source,
                           int duration) {
        this.id = id;
        this.title = title;

        maximum = source.getMaximumValue();
        minimum = source.getMinimumValue();
        increment = source.getIncrementValue();
        durationState.set(duration);
        this.source = source;
    }

    @NonNull
    @Override
    public String getTitle() {
        return title;
    }

    @NonNull
    @Override
    public String getId() {
        return id;
    }

    /**
     * Writes picker changes into durationState, which makes getDuration emit the new value back to
     * its subscribers.
     */
    @Override
    public void onDurationChanged(ComplexDurationPicker picker, int newDuration) {
        durationState.set(newDuration);
    }

    public MeatLevelRangeConfig getSource() {
        return source;
    }

    public Integer getDurationValue() {
        return durationState.get();
    }

    public Observable<Integer> getDurationIncrement() {
        return increment;
    }

    public Observable<Integer> getDuration() {
        return durationState.observe();
    }

    /**
     * Used as a map function only for its side effect. The value passes through unchanged while it
     * is also stored.
     */
    private Integer setPendingDuration(Integer duration) {
        pendingDuration = duration;
        return pendingDuration;
    }

    public Observable<Integer> getMinimumDuration() {
        // Each subscriber's emissions overwrite pendingDuration. For example, if the minimum emits
        // 5, a later commitPendingDuration sets the duration to 5.
        return minimum.map(this::setPendingDuration);
    }

    public Observable<Integer> getMaximumDuration() {
        return maximum;
    }

    /**
     * Applies the stored minimum as the duration. Subscribers of getDuration are notified through
     * durationState.
     */
    public void commitPendingDuration() {
        durationState.set(pendingDuration);
    }
}
