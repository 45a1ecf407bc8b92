/*
 * Adapts an ObservableValue into an Action1, so a subscription can copy each value it emits into
 * that ObservableValue; ResetPasswordViewModel uses it to mirror the country-loaded flag.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class ObservableBooleanSetter implements Action1 {

    private final ObservableValue target;


    static Action1 of(final ObservableValue<Boolean> target){
        return new ObservableBooleanSetter(target);
    }

    private ObservableBooleanSetter(final ObservableValue target){
        this.target = target;
    }

    @Override
    public void call(final Object o) {
        target.set((Boolean) o);
    }
}
