/*
 * Rx Func1 predicate that answers whether its input equals the String fixed by of(); a null input
 * yields false and a non-String input throws ClassCastException.
 */
package com.telvivel.welvirix.app.modules.content.cooking;

import androidx.annotation.NonNull;

import rx.functions.Func1;

final class StringEqualityFilter implements Func1 {
    private final String expectedValue;

    private StringEqualityFilter(final String expectedValue) {
        super();
        this.expectedValue = expectedValue;
    }

    static Func1 of(@NonNull final String expectedValue) {
        return new StringEqualityFilter(expectedValue);
    }

    @Override
    public Object call(Object actualValue) {
        return expectedValue.equals((String) actualValue);
    }
}
