/*
 * Adapts an ObservableValue into an RxJava Func0 whose call returns that value's observe() stream,
 * so the stream is only requested when the factory is invoked.
 */
package com.telvivel.welvirix.app.modules.content.settings;

import reactive.bindings.property.ObservableValue;

import rx.functions.Func0;

final class ObserveCall implements Func0 {

    private final ObservableValue source;

    private ObserveCall(ObservableValue observableValue) {
        this.source = observableValue;
    }

    static Func0 wrap(final ObservableValue observable) {
        return new ObserveCall(observable);
    }

    @Override
    public Object call() {
        return source.observe();
    }
}
