/*
 * Raw Func1 predicate answering whether its input equals a fixed Boolean, e.g. of(true) maps true
 * to true and false or null to false.
 */
package com.telvivel.welvirix.app.modal_views.registration.flow;

import rx.functions.Func1;

final class BooleanEqualsFunc implements Func1 {
    private final Boolean value;

    private BooleanEqualsFunc(Boolean value) {
        this.value = value;
    }

    static Func1 of(Boolean value) {
        return new BooleanEqualsFunc(value);
    }

    @Override
    public Object call(Object input) {
        return value.equals(input);
    }
}
