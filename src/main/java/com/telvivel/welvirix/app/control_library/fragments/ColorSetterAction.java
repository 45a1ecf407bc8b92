/*
 * Action1 callback that casts each emitted value to Integer and stores it in the BaseObservable
 * given to create, so a subscriber can copy an observable's latest value into a property read
 * later with get().
 */
package com.telvivel.welvirix.app.control_library.fragments;

import reactive.bindings.property.BaseObservable;

import rx.functions.Action1;

final class ColorSetterAction implements Action1 {

    private final BaseObservable<Integer> property;

    private ColorSetterAction(BaseObservable<Integer> property) {
        this.property = property;
    }

    static Action1 create(BaseObservable<Integer> property) {
        return new ColorSetterAction(property);
    }

    @Override
    public void call(Object useColor) {
        property.set((Integer) useColor);
    }
}
