package com.telvivel.welvirix.app.login;

import bindings.properties.ObservableValue;

import rx.d.c_2;

/**
 * Forwards each emitted value unchanged to the property. The value is not checked to be a Boolean
 * here.
 */
final class BooleanPropertySetter implements c_2 {
    private final ObservableValue property;

    private BooleanPropertySetter(ObservableValue property) {
        this.property = property;
    }

    static c_2 create(ObservableValue property) {
        return new BooleanPropertySetter(property);
    }

    @Override
    public void call(Object value) {
        property.set(value);
    }
}
