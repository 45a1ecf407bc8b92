/*
 * Forwards each value from an untyped Action1 callback into an ObservableValue, casting it to
 * Float first. Objects are obtained only from create.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

/**
 * Transfers value updates to ObservableValue.
 */
final class FloatValueSetter implements Action1 {
    private final ObservableValue target;

    private FloatValueSetter(ObservableValue target) {
        this.target = target;
    }

    static Action1 create(ObservableValue target) {
        return new FloatValueSetter(target);
    }

    @Override
    public void call(Object newValue) {
        // Other boxed numbers, such as Double or Integer, fail this Float cast with
        // ClassCastException.
        target.set((Float)newValue);
    }
}
