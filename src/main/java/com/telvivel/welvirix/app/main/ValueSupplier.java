package com.telvivel.welvirix.app.main;

import reactive.mvvm.property.ObservableValue;

import rx.d.n;

/**
 * Gives the current value of the wrapped property each time call runs, rather than a fixed copy.
 */
final class ValueSupplier implements n {
    private final ObservableValue valueSource;

    private ValueSupplier(ObservableValue valueSource) {
        this.valueSource = valueSource;
    }

    static n create(ObservableValue observableValue) {
        return new ValueSupplier(observableValue);
    }

    @Override
    public Object call() {
        return valueSource.get();
    }

}
