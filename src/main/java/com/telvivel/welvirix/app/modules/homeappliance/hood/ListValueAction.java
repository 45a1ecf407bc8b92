/*
 * Rx action that writes each emitted item, cast to List, into the wrapped ObservableValue; the
 * constructor of HoodVentingOptionViewModel uses it to fill options.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood;

import reactive.bindings.property.ObservableValue;

import java.util.List;

import rx.functions.Action1;

final class ListValueAction implements Action1 {
    private final ObservableValue target;

    private ListValueAction(ObservableValue target) {
        this.target = target;
    }

    static Action1 create(ObservableValue target) {
        return new ListValueAction(target);
    }

    @Override
    public void call(Object o) {
        target.set((List) o);
    }
}
