/*
 * Writes each emitted value, cast to TreeMap, into the ObservableValue given to create, so
 * subscribing this Action1 keeps the property equal to the latest emission.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels;

import reactive.bindings.property.ObservableValue;

import java.util.TreeMap;

import rx.functions.Action1;

final class CleaningRobotViewModelLambda46 implements Action1 {
    private final ObservableValue property;

    private CleaningRobotViewModelLambda46(ObservableValue observableValue) {
        this.property = observableValue;
    }

    static Action1 create(ObservableValue observableValue) {
        return new CleaningRobotViewModelLambda46(observableValue);
    }

    @Override
    public void call(Object obj) {
        // The cast demands a TreeMap specifically, so any other Map implementation throws
        // ClassCastException here.
        this.property.set((TreeMap) obj);
    }
}
