package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels;

import binding.core.value.ObservableValue;

import java.util.List;

import rx.d.c_2;

/**
 * Listener that stores each emitted value, cast to List, into the wrapped observable property; a
 * non-list value throws ClassCastException.
 */
final class CleaningRobotViewModelLambda65 implements c_2 {
    private final ObservableValue property;

    private CleaningRobotViewModelLambda65(ObservableValue observableValue) {
        this.property = observableValue;
    }

    static c_2 create(ObservableValue observableValue) {
        return new CleaningRobotViewModelLambda65(observableValue);
    }

    @Override
    public void call(Object obj) {
        this.property.set((List) obj);
    }
}
