/*
 * Wraps an ObservableValue as an RxJava Func0 that returns the value's observe() stream when
 * called. The navigation menu hands it to ObservableCache.getOrCreate as the factory for the
 * child-menu stream.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import rx.Observable;
import rx.functions.Func0;

import reactive.bindings.property.ObservableValue;

final class MenuChildrenObservableCaller<T> implements Func0<Observable<T>> {

    private final ObservableValue<T> observable;

    private MenuChildrenObservableCaller(ObservableValue<T> observable) {
        this.observable = observable;
    }

    static <T> Func0<Observable<T>> of(ObservableValue<T> observable) {
        return new MenuChildrenObservableCaller<>(observable);
    }

    @Override
    public Observable<T> call() {
        return observable.observe();
    }

}
