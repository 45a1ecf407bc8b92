/*
 * Rx predicate that compares each value it is given with one stored string, built only through
 * of().
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.adapters;

import rx.functions.Func1;

final class StringValuePredicate implements Func1 {
    private final String expectedValue;

    private StringValuePredicate(String expectedValue) {
        this.expectedValue = expectedValue;
    }

    static Func1 of(String expectedValue) {
        return new StringValuePredicate(expectedValue);
    }

    @Override
    public Object call(Object value) {
        // A cast failure throws for non-String input and null input returns false. A null
        // expectedValue makes every call throw.
        return expectedValue.equals((String) value);
    }
}
