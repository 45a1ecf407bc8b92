/*
 * Defines what a view reads to show a time option: online, sensor-mode, door-open and super-user
 * flags, plus remaining seconds. Several are exposed both as an ObservableValue and as an rx
 * Observable, and a selection setter takes an animation flag.
 */
package com.telvivel.welvirix.app.modules.homeappliance.dishwasher;

import reactive.bindings.property.ObservableValue;

import rx.Observable;

/**
 * State of a time option that is shown by the view.
 */
public interface TimeOptionState {
    ObservableValue<Boolean> isOnline();
    void setSelection(boolean animated, int selection);

    ObservableValue<Integer> getRemainingSeconds();
    Observable<Integer> getRemainingSecondsObservable();

    Observable<Boolean> isSensorModeObservable();

    ObservableValue<Boolean> isDoorOpenState();

    ObservableValue<Boolean> isSuperUserState();
    Observable<Boolean> getIsSuperUserObservable();
}
