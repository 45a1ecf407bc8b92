package com.telvivel.welvirix.app.widgets.viewmodels;

import rx.Observable;

/**
 * Viewmodel for editing a time value.
 */
public interface TimeValueViewModel {
    rx.Observable<java.sql.Time> getValue();

    /**
     * Writes go through this setter, while getValue only observes.
     */
    rx.functions.Action1<java.sql.Time> getTimeSetter();

    Observable<Boolean> observeEnabled();
}
