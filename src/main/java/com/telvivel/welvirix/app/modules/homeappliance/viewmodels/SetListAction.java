/*
 * Rx callback that writes each received list into a single observable value, replacing whatever
 * that value held before.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import reactive.bindings.property.ObservableValue;

import java.util.List;

import rx.functions.Action1;

/**
 * A 'Rx Action' that sets an observable list
 */
final class SetListAction implements Action1<List<?>> {

    private final ObservableValue target;

    private SetListAction(ObservableValue target) {
        this.target = target;
    }

    static Action1<List<?>> create(ObservableValue target) {
        return new SetListAction(target);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(List<?> value) {
        // The raw ObservableValue type makes this set unchecked, which the suppressed warning
        // covers.
        target.set(value);
    }
}
