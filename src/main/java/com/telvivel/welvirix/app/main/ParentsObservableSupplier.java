package com.telvivel.welvirix.app.main;

import reactive.mvvm.property.ObservableValue;

import rx.d.n;

/**
 * Returns the parent list's change stream; used as the factory for a cached observable.
 */
final class ParentsObservableSupplier implements n {
    private final ObservableValue observableSource ;

    private ParentsObservableSupplier(ObservableValue observableSource) {
        this.observableSource = observableSource;
    }

    static n create(ObservableValue observableValue) {
        return new ParentsObservableSupplier(observableValue);
    }

    @Override
    public Object call() {
        return observableSource.observe();
    }
}
