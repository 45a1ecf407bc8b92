package com.telvivel.welvirix.app.main;

import rx.functions.Func0;

/**
 * Deferred factory for the cache: observe() is called only when the cache creates the entry.
 */
final class SelectedStateCall implements Func0 {

    private final reactive.core.values.ObservableValue source;

    private SelectedStateCall(reactive.core.values.ObservableValue source) {
        this.source = source;
    }

    static Func0 of(reactive.core.values.ObservableValue source) {
        return new SelectedStateCall(source);
    }

    @Override
    public Object call() {
        return source.observe();
    }
}
