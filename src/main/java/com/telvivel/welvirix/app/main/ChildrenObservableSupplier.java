package com.telvivel.welvirix.app.main;

import reactive.mvvm.property.ObservableValue;

import rx.d.n;

/**
 * Returns the child list's change stream; used as the factory for a cached observable.
 */
final class ChildrenObservableSupplier implements n {
    private final ObservableValue observableSource;

    private ChildrenObservableSupplier(ObservableValue observableValue) {
        this.observableSource = observableValue;
    }

    static n create(ObservableValue observableValue) {
        return new ChildrenObservableSupplier(observableValue);
    }

    @Override
    public Object call() {
        return observableSource.observe();
    }
}
