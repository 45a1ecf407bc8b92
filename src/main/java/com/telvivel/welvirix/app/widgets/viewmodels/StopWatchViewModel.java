/*
 * Contract for a stopwatch widget: streams of button titles, a time label and the displayed value,
 * plus the reset and start/pause commands.
 */
package com.telvivel.welvirix.app.widgets.viewmodels;

import app.presence.PresenceStateSource;

import rx.Observable;

public interface StopWatchViewModel {

    Observable<String> getResetButtonTitle();

    Observable<String> getStartButtonTitle();

    PresenceStateSource getResetCommand();

    PresenceStateSource getStartPauseCommand();

    Observable<String> getTime();

    Observable<String> value();
}
