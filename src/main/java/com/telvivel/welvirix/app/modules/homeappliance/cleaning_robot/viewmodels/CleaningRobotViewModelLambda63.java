package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels;

import binding.core.value.ObservableValue;

import rx.d.c_2;

/**
 * Listener that stores each emitted value, cast to String, into the wrapped property; a non-string
 * value throws ClassCastException.
 */
final class CleaningRobotViewModelLambda63 implements c_2 {
    private final ObservableValue property;

    private CleaningRobotViewModelLambda63(ObservableValue observableValue) {
        this.property = observableValue;
    }

    static c_2 create(ObservableValue observableValue) {
        return new CleaningRobotViewModelLambda63(observableValue);
    }

    @Override
    public void call(Object obj) {
        this.property.set((String) obj);
    }
}
