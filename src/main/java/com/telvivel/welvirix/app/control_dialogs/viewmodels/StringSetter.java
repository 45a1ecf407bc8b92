/*
 * Action that casts each received object to String and stores it in the target observable value. A
 * non-String argument makes the cast throw ClassCastException.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import reactive.bindings.property.ObservableValue;
import rx.functions.Action1;

final class StringSetter implements Action1 {

    private final ObservableValue target;

    private StringSetter(ObservableValue target) {
        this.target = target;
    }

    static Action1 of(ObservableValue value) {
        return new StringSetter(value);
    }

    @Override
    public void call(Object o) {
        target.set((String) o);
    }
}
