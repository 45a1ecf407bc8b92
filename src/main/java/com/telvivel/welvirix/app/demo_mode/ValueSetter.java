/*
 * Rx action that stores each emitted value, cast to ServiceError, in an ObservableValue;
 * initialize uses it to keep errorCode equal to the latest accountSubject value.
 */
package com.telvivel.welvirix.app.demo_mode;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import reactive.bindings.property.ObservableValue;
import rx.functions.Action1;

final class ValueSetter implements Action1 {
    private final ObservableValue valueHolder;

    private ValueSetter(final ObservableValue valueHolder) {
        this.valueHolder = valueHolder;
    }

    static Action1 create(final ObservableValue valueHolder) {
        return new ValueSetter(valueHolder);
    }

    @Override
    public void call(final Object value) {
        // A null value is stored as is, meaning "no error"; other non-ServiceError types throw
        // ClassCastException.
        valueHolder.set((ServiceError) value);
    }
}
