package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;

import java.util.Calendar;

import rx.Observable;

/**
 * Integer numeric item for a timer that adds time, status and label streams together with state
 * checks.
 */
public interface TimerModel extends NumericItem<Integer> {

    Observable<String> observeTimeText();

    Observable<Integer> observeRemaining();

    void setRunning(boolean isRunning);

    Observable<Drawable> observeIcon();

    Observable<String> observeStatusText();

    Observable<String> observeTitle();

    Observable<Drawable> observeImage();

    Observable<String> observeLabel();

    Observable<String> observeSubLabel();

    boolean isPaused();

    boolean isFinished();

    boolean isActive();

    Observable<Calendar> observeEndTime();

    Observable<Boolean> observeVisible();

    Observable<Integer> observeDuration();

    Observable<String> observeStartTime();

    Observable<String> observeEndLabel();

    Observable<Boolean> observeEnabled();

    Observable<Boolean> observeSelected();

    String getTimeText();

    String getLabel();

    /** Reference point of the time line; offsets and the picker's bounds count from it. */
    Observable<Calendar> observeBaseTime();

    /** Sets the offset in seconds from the base time. */
    void setTimeOffset(int offset);

    Observable<String> observeDurationText();

    Observable<String> observeStartText();

    /** Replaces the start text while it is not null. */
    Observable<String> observeStartTextOverride();

    Observable<Drawable> observeStartIcon();

    Observable<String> observeEndText();

    /** Replaces the end text while it is not null. */
    Observable<String> observeEndTextOverride();

    Observable<Drawable> observeEndIcon();

    /** True while the start time is the side the user picks; false while the end time is. */
    boolean isStartTimeSelectable();

    boolean isAbsoluteEnd();

    Observable<Boolean> observeEnergyManagerVisible();

    Observable<Boolean> observeEnergyManagerEnabled();

    Observable<Boolean> observeEnergyManagerChecked();

    void setEnergyManagerChecked(boolean checked);

    String getEnergyManagerText();

    /** Shown instead of the item's description while the energy manager is checked. */
    String getEnergyManagerDescription();
}
