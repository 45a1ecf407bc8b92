package com.telvivel.welvirix.app.main;

import rx.functions.Func0;

/**
 * Wraps an ObservableValue in a Func0 whose call returns the value's observable stream, so
 * ObservableCache can produce the stream when it needs it.
 */
final class SelectedStateCall implements Func0 {

    private final reactive.bindings.property.ObservableValue source;

    private SelectedStateCall(reactive.bindings.property.ObservableValue source) {
        this.source = source;
    }

    static Func0 of(reactive.bindings.property.ObservableValue source) {
        return new SelectedStateCall(source);
    }

    @Override
    public Object call() {
        return source.observe();
    }
}
