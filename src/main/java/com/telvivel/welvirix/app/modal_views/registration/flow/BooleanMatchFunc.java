/*
 * Raw Func1 comparing each input with a fixed Boolean via equals, returning true only for an equal
 * Boolean; a String "true" yields false.
 */
package com.telvivel.welvirix.app.modal_views.registration.flow;

import rx.functions.Func1;

final class BooleanMatchFunc implements Func1 {
    private final Boolean value;

    private BooleanMatchFunc(Boolean value) {
        this.value = value;
    }

    static Func1 of(Boolean value) {
        return new BooleanMatchFunc(value);
    }

    @Override
    public Object call(Object input) {
        return value.equals(input);
    }
}
