/*
 * Wraps an ObservableValue as a Func0 that returns its current value on every call, so callers get
 * the latest value and not a copy taken when wrap ran.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import reactive.bindings.property.ObservableValue;
import rx.functions.Func0;

final class ValueGetter implements Func0 {

    private final ObservableValue source;

    private ValueGetter(ObservableValue source) {
        this.source = source;
    }

    static Func0 wrap(ObservableValue source) {
        return new ValueGetter(source);
    }

    @Override
    public Object call() {
        return source.get();
    }
}
