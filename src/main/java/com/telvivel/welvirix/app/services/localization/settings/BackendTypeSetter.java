/*
 * Action that casts each untyped emission to BackendType and stores it in the wrapped observable.
 * DefaultHubManager binds it to the type derived from the region type, so every emission also runs
 * that observable's persisting set.
 */
package com.telvivel.welvirix.app.services.localization.settings;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class BackendTypeSetter implements Action1 {

    private final ObservableValue<BackendType> subject;

    private BackendTypeSetter(ObservableValue<BackendType> subject) {
        this.subject = subject;
    }

    static Action1 create(ObservableValue<BackendType> subject) {
        return new BackendTypeSetter(subject);
    }

    @Override
    public void call(Object type) {
        subject.set((BackendType) type);
    }
}
