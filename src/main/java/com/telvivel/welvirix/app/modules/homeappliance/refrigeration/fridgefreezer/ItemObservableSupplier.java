/*
 * Turns an ObservableValue into a Func0 supplier that yields the value's observe() stream whenever
 * it is called.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer;

import reactive.bindings.property.ObservableValue;

import rx.functions.Func0;

final class ItemObservableSupplier implements Func0 {

    private final ObservableValue subject;

    private ItemObservableSupplier(ObservableValue subject) {
        this.subject = subject;
    }

    static Func0 forSubject(ObservableValue subject) {
        return new ItemObservableSupplier(subject);
    }

    @Override
    public Object call() {
        // No stream is cached; each call asks the value again.
        return this.subject.observe();
    }
}
