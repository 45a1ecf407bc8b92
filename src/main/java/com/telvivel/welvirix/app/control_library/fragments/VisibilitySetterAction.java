/*
 * Action1 callback that casts each emitted value to Integer and stores it in the BaseObservable
 * passed to create. StatusLabelFragment subscribes it to read the current max value before
 * choosing the next min value.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import reactive.bindings.property.BaseObservable;

import rx.functions.Action1;

final class VisibilitySetterAction implements Action1 {

    private final BaseObservable<Integer> property;

    private VisibilitySetterAction(BaseObservable<Integer> property) {
        this.property = property;
    }

    static Action1 create(BaseObservable<Integer> property) {
        return new VisibilitySetterAction(property);
    }

    @Override
    public void call(Object useVisibility) {
        property.set((Integer) useVisibility);
    }
}
