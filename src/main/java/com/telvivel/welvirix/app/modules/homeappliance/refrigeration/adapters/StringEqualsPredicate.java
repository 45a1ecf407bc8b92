/*
 * Rx predicate that reports whether each value it is given equals a fixed string; instances are
 * created through of().
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.adapters;

import rx.functions.Func1;

final class StringEqualsPredicate implements Func1 {
    private final String expectedValue;

    private StringEqualsPredicate(String expectedValue) {
        this.expectedValue = expectedValue;
    }

    static Func1 of(String expectedValue)  {
        return new StringEqualsPredicate(expectedValue);
    }

    @Override
    public Object call(Object value) {
        // A non-String value throws ClassCastException and a null value yields false. A null
        // expectedValue throws on every call.
        return expectedValue.equals((String) value);
    }
}
