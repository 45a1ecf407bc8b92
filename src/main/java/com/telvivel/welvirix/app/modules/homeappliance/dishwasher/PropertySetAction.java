package com.telvivel.welvirix.app.modules.homeappliance.dishwasher;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

/**
 * Adapts an ObservableValue into an Rx action, so a bound stream pushes each emitted value into
 * it.
 */
final class PropertySetAction implements Action1<Boolean> {

    private final ObservableValue<Boolean> target;

    private PropertySetAction(ObservableValue<Boolean> target) {
        this.target = target;
    }

    /**
     * Creates a new set action for the given property.
     * @param target the property to be set to the value passed to the action argument
     * @return the action object
     */
    static Action1<Boolean> of(ObservableValue<Boolean> target) {
        return new PropertySetAction(target);
    }

    @Override
    public void call(Boolean aBoolean) {
        // The target's own set override decides whether null or unchanged values are ignored.
        target.set(aBoolean);
    }
}
