/*
 * Wraps an ObservableValue as an Rx Action1 that writes each received value into it.
 * LoginViewModel uses it to push the login-allowed result into rememberLogin.
 */
package com.telvivel.welvirix.app.login;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class BooleanPropertySetter implements Action1 {
    private final ObservableValue property;

    private BooleanPropertySetter(ObservableValue property) {
        this.property = property;
    }

    static Action1 create(ObservableValue property) {
        return new BooleanPropertySetter(property);
    }

    @Override
    public void call(Object value) {
        property.set(value);
    }
}
