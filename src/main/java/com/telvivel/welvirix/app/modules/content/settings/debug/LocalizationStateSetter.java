/*
 * Action1 wrapper for an ObservableValue: create builds it around a target, and each call casts
 * the argument to BackendType and sets it, throwing ClassCastException for any other non-null
 * type.
 */
package com.telvivel.welvirix.app.modules.content.settings.debug;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.services.localization.settings.BackendType;

import rx.functions.Action1;

final class LocalizationStateSetter implements Action1 {
    private final ObservableValue target;

    private LocalizationStateSetter(final ObservableValue target) {
        this.target = target;
    }

    static Action1 create(final ObservableValue target) {
        return new LocalizationStateSetter(target);
    }

    @Override
    public void call(final Object o) {
        target.set((BackendType) o);
    }
}
