/*
 * Func0 that returns the current value of an ObservableValue through get(), not its stream. It
 * serves as currentMenuId's reader, so reads return selectedMenuId's value.
 */
package com.telvivel.welvirix.app.main;

import reactive.bindings.property.ObservableValue;

import rx.functions.Func0;

final class ValueSupplier implements Func0 {
    private final ObservableValue valueSource;

    private ValueSupplier(ObservableValue valueSource) {
        this.valueSource = valueSource;
    }

    static Func0 create(ObservableValue observableValue) {
        return new ValueSupplier(observableValue);
    }

    @Override
    public Object call() {
        return valueSource.get();
    }

}
