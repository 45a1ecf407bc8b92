/*
 * Adapts RxJava's untyped Action1 callback so that each emitted value is cast to Boolean and
 * passed to the view model's setNestExpanded. Instances can only be made through create.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import com.telvivel.welvirix.app.settings.generic.items.BoolFeatureViewModel;

import rx.functions.Action1;

/**
 * Transfers boolean value updates to BoolFeatureViewModel.
 */
final class BooleanValueSetter implements Action1 {
    private final BoolFeatureViewModel target;

    private BooleanValueSetter(BoolFeatureViewModel target) {
        this.target = target;
    }

    static Action1 create(BoolFeatureViewModel target) {
        return new BooleanValueSetter(target);
    }

    @Override
    public void call(Object newValue) {
        // A value that is not a Boolean throws ClassCastException here.
        target.setNestExpanded((Boolean) newValue);
    }
}
