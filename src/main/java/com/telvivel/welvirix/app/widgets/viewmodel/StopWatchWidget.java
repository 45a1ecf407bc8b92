/*
 * Defines what a stop watch widget binds to: display observables for icon, title, time and button
 * labels, plus the state flags and commands the buttons need, and a direct start/pause call.
 */
package com.telvivel.welvirix.app.widgets.viewmodel;

import android.graphics.drawable.Drawable;

import reactive.bindings.command.Command;
import rx.Observable;

public interface StopWatchWidget {
    Observable<Drawable> observeIcon();

    Observable<String> observeTitle();

    Observable<String> observeTime();

    /**
     * StopWatchViewModel emits color resource IDs here.
     */
    Observable<Integer> observeStartPauseColor();

    Observable<String> observeStartPauseText();

    Observable<String> observeResetText();

    Observable<Command> observeStartPauseCommand();

    Observable<Command> observeResetCommand();

    Observable<Boolean> observeStartPauseEnabled();

    Observable<Boolean> observeRunning();

    Observable<Boolean> observeControlsEnabled();

    void executeStartPause();
}
