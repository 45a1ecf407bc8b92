/*
 * Rx action that writes each emitted item, cast to String, into the wrapped ObservableValue; it
 * feeds the filtered stage keys into selectedOption.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class StringValueAction implements Action1 {
    private final ObservableValue target;

    private StringValueAction(ObservableValue target) {
        this.target = target;
    }

    static Action1 create(ObservableValue target) {
        return new StringValueAction(target);
    }

    @Override
    public void call(Object o) {
        target.set((String) o);
    }
    }
