/*
 * Provides a stream of times, the callback that receives a newly chosen time, and a stream saying
 * whether the control is enabled.
 */
package com.telvivel.welvirix.app.widgets.viewmodel;

import java.sql.Time;

import rx.Observable;

public interface TimeSource {
    Observable<Time> getTime();

    rx.functions.Action1<Time> getTimeSubject();

    Observable<Boolean> getEnabled();
}
