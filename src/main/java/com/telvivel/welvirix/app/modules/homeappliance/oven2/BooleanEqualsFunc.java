/*
 * Rx predicate that reports whether an incoming value equals the Boolean given to of; a null input
 * yields false and a non-Boolean input throws ClassCastException.
 */
package com.telvivel.welvirix.app.modules.homeappliance.oven2;

import rx.functions.Func1;

final class BooleanEqualsFunc implements Func1 {

    private final Boolean expected;

    private BooleanEqualsFunc(final Boolean expected) {
        this.expected = expected;
    }

    static Func1 of(final Boolean expected) {
        return new BooleanEqualsFunc(expected);
    }

    @Override
    public Object call(final Object arg0) {
        final Boolean condition = (Boolean)arg0;
        return expected.equals(condition);
    }
}
