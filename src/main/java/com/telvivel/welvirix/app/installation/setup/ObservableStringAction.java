/*
 * Adapts an ObservableValue into an RxJava Action1 that stores each emitted value, cast to String,
 * in it; a non-String value throws ClassCastException, while null passes through unchanged.
 */
package com.telvivel.welvirix.app.installation.setup;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class ObservableStringAction implements Action1 {

    private final ObservableValue observable;

    private ObservableStringAction(ObservableValue observable) {
        this.observable = observable;
    }

    static Action1 create(ObservableValue observable) {
        return new ObservableStringAction(observable);
    }

    @Override
    public void call(Object o) {
        observable.set((String) o);
    }
}
