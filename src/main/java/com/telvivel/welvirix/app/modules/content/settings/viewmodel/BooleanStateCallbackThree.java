/*
 * Adapts an observable value into a jdeferred done callback that stores the resolved promise's
 * result in that value.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodel;

import reactive.bindings.property.ObservableValue;

import org.jdeferred.DoneCallback;

/**
 * Simple DoneCallback implementation that stores Boolean value.
 */
final class BooleanStateCallbackThree implements DoneCallback {
    private final ObservableValue observable;

    private BooleanStateCallbackThree(ObservableValue observable) {
        this.observable = observable;
    }

    static DoneCallback create(ObservableValue observable) {
        return new BooleanStateCallbackThree(observable);
    }

    @Override
    public void onDone(Object o) {
        // A non-Boolean, non-null result fails the cast with a ClassCastException before anything
        // is set.
        observable.set((Boolean) o);
    }
}
