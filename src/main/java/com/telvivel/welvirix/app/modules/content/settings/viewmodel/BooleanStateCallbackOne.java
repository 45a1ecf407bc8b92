/*
 * Adapts an observable value into a jdeferred done callback, so a resolved promise's result is
 * written straight into that value.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodel;

import reactive.bindings.property.ObservableValue;

import org.jdeferred.DoneCallback;

/**
 * Simple DoneCallback implementation that stores Boolean value.
 */
final class BooleanStateCallbackOne implements DoneCallback {
    private final ObservableValue observable;

    private BooleanStateCallbackOne(ObservableValue observable) {
        this.observable = observable;
    }

    static DoneCallback create(ObservableValue observable) {
        return new BooleanStateCallbackOne(observable);
    }

    @Override
    public void onDone(Object o) {
        // The result must be a Boolean or null; any other type fails the cast with a
        // ClassCastException.
        observable.set((Boolean) o);
    }
}
