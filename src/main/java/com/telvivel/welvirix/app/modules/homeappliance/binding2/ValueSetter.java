/*
 * Rx action that casts each emitted value to Integer and stores it through set on the wrapped
 * ObservableValue; instances come only from create, and a value of any other type throws
 * ClassCastException.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding2;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class ValueSetter implements Action1<Object> {

    private final ObservableValue observableValue;

    private ValueSetter(ObservableValue observableValue) {
        this.observableValue = observableValue;
    }

    static Action1<Object> create(ObservableValue observableValue) {
        return new ValueSetter(observableValue);
    }

    @Override
    public void call(Object value) {
        observableValue.set((Integer)value);
    }
}
