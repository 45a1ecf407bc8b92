/*
 * Adapts an ObservableValue into an RxJava Action1 that casts each received object to BackendType
 * and stores it via target.set. A null passes the cast; any other type throws ClassCastException.
 */
package com.telvivel.welvirix.app.modules.content.settings.debug;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.services.localization.settings.BackendType;

import rx.functions.Action1;

final class LocalizationSetter implements Action1 {
    private final ObservableValue target;

    private LocalizationSetter(final ObservableValue target) {
        this.target = target;
    }

    static Action1 create(final ObservableValue target) {
        return new LocalizationSetter(target);
    }

    @Override
    public void call(final Object o) {
        target.set((BackendType) o);
    }
}
