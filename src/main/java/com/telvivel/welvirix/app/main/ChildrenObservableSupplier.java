/*
 * Wraps an ObservableValue as a Func0 whose call returns that value's observe() stream.
 * NavigationMenuViewModelImpl passes it to ObservableCache.getOrCreate for the child menu list.
 */
package com.telvivel.welvirix.app.main;

import reactive.bindings.property.ObservableValue;

import rx.functions.Func0;

final class ChildrenObservableSupplier implements Func0 {
    private final ObservableValue observableSource;

    private ChildrenObservableSupplier(ObservableValue observableValue) {
        this.observableSource = observableValue;
    }

    static Func0 create(ObservableValue observableValue) {
        return new ChildrenObservableSupplier(observableValue);
    }

    @Override
    public Object call() {
        return observableSource.observe();
    }
}
