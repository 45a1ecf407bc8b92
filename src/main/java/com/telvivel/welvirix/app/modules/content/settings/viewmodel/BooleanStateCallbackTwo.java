/*
 * Adapts an observable value into a jdeferred done callback; on resolution the promise's result
 * replaces the value's content.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodel;

import reactive.bindings.property.ObservableValue;

import org.jdeferred.DoneCallback;

/**
 * Simple DoneCallback implementation that stores Boolean value.
 */
final class BooleanStateCallbackTwo implements DoneCallback {
    private final ObservableValue observable;

    private BooleanStateCallbackTwo(ObservableValue observable) {
        this.observable = observable;
    }

    static DoneCallback create(ObservableValue observable) {
        return new BooleanStateCallbackTwo(observable);
    }

    @Override
    public void onDone(Object o) {
        // Accepts only Boolean or null; any other result type throws a ClassCastException on the
        // cast.
        observable.set((Boolean) o);
    }
}
