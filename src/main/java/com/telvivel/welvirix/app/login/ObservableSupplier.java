package com.telvivel.welvirix.app.login;

import bindings.properties.ObservableValue;

import rx.d.n;

/**
 * Supplies the property's observable on demand, so the cache can create it lazily.
 */
final class ObservableSupplier implements n {
    private final ObservableValue source;

    private ObservableSupplier(ObservableValue source) {
        this.source = source;
    }

    static n create(ObservableValue source) {
        return new ObservableSupplier(source);
    }

    @Override
    public Object call() {
        return source.observe();
    }
}
