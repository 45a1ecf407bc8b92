/*
 * Wraps an observable value as an rx Action1 so that each emitted item is cast to String and
 * stored into it. An item that is not a String throws ClassCastException.
 */
package com.telvivel.welvirix.app.widgets.category_and_filter;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class StringValueSetter implements Action1 {

    private final ObservableValue target;

    private StringValueSetter(ObservableValue target) {
        this.target = target;
    }

    static Action1 forStringTarget(ObservableValue target) {
        return new StringValueSetter(target);
    }

    @Override
    public void call(Object item) {
        target.set((String) item);
    }
}
