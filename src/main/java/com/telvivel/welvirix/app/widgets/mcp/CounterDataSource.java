package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;

import rx.Observable;

/**
 * The start and end of a timed option as the time item shows them: the start time and the end
 * time as text, each with its icon, and a hint that replaces the end time when there is one.
 */
public interface CounterDataSource {

    Observable<String> observeStartTime();

    Observable<Drawable> observeStartIcon();

    Observable<String> observeEndTime();

    Observable<Drawable> observeEndIcon();

    Observable<String> getFinishTimeHint();
}
