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

    Observable<String> observeDuration();

    Observable<String> observeStartTime();

    Observable<String> observeEndLabel();

    Observable<Boolean> observeEnabled();

    Observable<Boolean> observeSelected();

    String getTimeText();

    String getLabel();
}
