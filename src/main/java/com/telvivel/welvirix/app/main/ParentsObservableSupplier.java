/*
 * Wraps an ObservableValue as a Func0 whose call returns its observe() stream. It is used as the
 * cache factory for the parent menu list.
 */
package com.telvivel.welvirix.app.main;

import reactive.bindings.property.ObservableValue;

import rx.functions.Func0;

final class ParentsObservableSupplier implements Func0 {
    private final ObservableValue observableSource ;

    private ParentsObservableSupplier(ObservableValue observableSource) {
        this.observableSource = observableSource;
    }

    static Func0 create(ObservableValue observableValue) {
        return new ParentsObservableSupplier(observableValue);
    }

    @Override
    public Object call() {
        return observableSource.observe();
    }
}
