/*
 * Each call receives one emission, casts it to List and sets it on the ObservableValue held since
 * create, so the property mirrors the stream's most recent list.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels;

import reactive.bindings.property.ObservableValue;

import java.util.List;

import rx.functions.Action1;

final class CleaningRobotViewModelLambda65 implements Action1 {
    private final ObservableValue property;

    private CleaningRobotViewModelLambda65(ObservableValue observableValue) {
        this.property = observableValue;
    }

    static Action1 create(ObservableValue observableValue) {
        return new CleaningRobotViewModelLambda65(observableValue);
    }

    @Override
    public void call(Object obj) {
        // The cast throws ClassCastException for non-List values, which stops the write.
        this.property.set((List) obj);
    }
}
