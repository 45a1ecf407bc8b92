/*
 * RxJava Action1 that casts each emitted value to List and writes it into the wrapped
 * ObservableValue; a non-null value that is not a List throws ClassCastException.
 */
package com.telvivel.welvirix.app.modules.content.views2;

import reactive.bindings.property.ObservableValue;

import java.util.List;

import rx.functions.Action1;

final class ListSetterAction implements Action1 {
    private final ObservableValue target;

    private ListSetterAction(ObservableValue target) {
        this.target = target;
    }

    static Action1 of(ObservableValue target) {
        return new ListSetterAction(target);
    }

    @Override
    public void call(Object value) {
        target.set((List) value);
    }
}
