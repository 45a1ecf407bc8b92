/*
 * Forwards each value passed to call into one ObservableValue, through the Action1 that create
 * builds.
 */
package com.telvivel.welvirix.app.widgets.category_and_filter;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

/**
 * Writes the received string into the target value.
 */
final class StringValueBinder implements Action1 {
    private final ObservableValue value;

    private StringValueBinder(ObservableValue value) {
        this.value = value;
    }

    static Action1 create(ObservableValue value) {
        return new StringValueBinder(value);
    }

    @Override
    public void call(Object o) {
        // A value that is not a String throws ClassCastException here; null passes the cast and
        // goes to set unchanged.
        value.set((String) o);
    }
}
