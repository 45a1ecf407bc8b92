/*
 * Forwards each value it receives into an ObservableValue by casting it to a raw List and calling
 * set, so the target property takes whatever list the source emits.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

import java.util.List;

final class ListSetter implements Action1 {

    private final ObservableValue target;

    private ListSetter(final ObservableValue target) {
        this.target = target;
    }

    static Action1 create(final ObservableValue target) {
        return new ListSetter(target);
    }

    @Override
    public void call(final Object value) {
        this.target.set((List) value);
    }
}
