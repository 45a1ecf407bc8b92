/*
 * Acts as an Action1 subscriber that stores every emitted value, cast to String, into the
 * ObservableValue captured when create built the instance.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class CleaningRobotViewModelLambda66 implements Action1 {
    private final ObservableValue property;

    private CleaningRobotViewModelLambda66(ObservableValue observableValue) {
        this.property = observableValue;
    }

    static Action1 create(ObservableValue observableValue) {
        return new CleaningRobotViewModelLambda66(observableValue);
    }

    @Override
    public void call(Object obj) {
        // Emissions of another type throw ClassCastException at this cast rather than being set.
        this.property.set((String) obj);
    }
}
