/*
 * Wraps an ObservableValue as a Func0 whose each call returns that value's observe() stream.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer;

import reactive.bindings.property.ObservableValue;

import rx.functions.Func0;

final class ItemsObservableSupplier implements Func0 {

    private final ObservableValue subject;

    private ItemsObservableSupplier(ObservableValue subject) {
        this.subject = subject;
    }

    static Func0 forSubject(ObservableValue subject) {
        return new ItemsObservableSupplier(subject);
    }

    @Override
    public Object call() {
        // The stream is fetched anew on every call rather than kept.
        return this.subject.observe();
    }
}
