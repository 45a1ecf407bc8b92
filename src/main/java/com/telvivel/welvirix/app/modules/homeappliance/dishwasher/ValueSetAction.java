package com.telvivel.welvirix.app.modules.homeappliance.dishwasher;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

/**
 * Rx action that writes each emitted Boolean into the given observable value.
 */
final class ValueSetAction implements Action1<Boolean> {

    private final ObservableValue<Boolean> target;

    private ValueSetAction(ObservableValue<Boolean> target) {
        this.target = target;
    }

    /**
     * Creates a new value set action for the given observable value.
     * @param target the target value to be set to the value passed to the action argument
     * @return the action object
     */
    static Action1<Boolean> of(ObservableValue<Boolean> target) {
        return new ValueSetAction(target);
    }

    @Override
    public void call(Boolean aBoolean) {
        // Any filtering of null or repeated values is left to the target's set implementation.
        target.set(aBoolean);
    }
}
