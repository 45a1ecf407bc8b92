package com.telvivel.welvirix.app.settings.generic;

import core.binding.observable.ObservableValue;

import rx.d.c_2;

/**
 * Action that casts each emitted value to Boolean and writes it into the target observable.
 */
final class BooleanSetAction implements c_2 {
    private final ObservableValue target;

    private BooleanSetAction(ObservableValue target) {
        this.target = target;
    }

    static c_2 forValue(ObservableValue target) {
        return new BooleanSetAction(target);
    }

    @Override
    public void call(Object object) {
        target.set((Boolean) object);
    }
}
