/*
 * Raw-typed action that stores each received object unchanged in the wrapped observable value. No
 * cast or conversion is applied.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import reactive.bindings.property.ObservableValue;
import rx.functions.Action1;

final class ValueSetter implements Action1 {

    private final ObservableValue subject;

    private ValueSetter(ObservableValue subject) {
        this.subject = subject;
    }

    static Action1 of(ObservableValue value) {
        return new ValueSetter(value);
    }

    @Override
    public void call(Object o) {
        subject.set(o);
    }
}
