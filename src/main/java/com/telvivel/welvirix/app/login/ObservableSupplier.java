/*
 * Func0 that returns the wrapped ObservableValue's observe() stream each time it is called.
 * LoginViewModel passes it to its observable cache.
 */
package com.telvivel.welvirix.app.login;

import reactive.bindings.property.ObservableValue;

import rx.functions.Func0;

final class ObservableSupplier implements Func0 {
    private final ObservableValue source;

    private ObservableSupplier(ObservableValue source) {
        this.source = source;
    }

    static Func0 create(ObservableValue source) {
        return new ObservableSupplier(source);
    }

    @Override
    public Object call() {
        return source.observe();
    }
}
