/*
 * Adapts an ObservableValue to an rx Action1 that casts each received value to Boolean and stores
 * it, letting a global enabled stream drive each setting cell's visible value.
 */
package com.telvivel.welvirix.app.settings.generic;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class BooleanSetAction implements Action1 {
    private final ObservableValue target;

    private BooleanSetAction(ObservableValue target) {
        this.target = target;
    }

    static Action1 forValue(ObservableValue target) {
        return new BooleanSetAction(target);
    }

    @Override
    public void call(Object object) {
        target.set((Boolean) object);
    }
}
