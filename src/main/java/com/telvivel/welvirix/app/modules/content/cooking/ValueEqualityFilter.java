/*
 * Rx Func1 predicate: of() fixes the expected String and call returns whether the input equals it,
 * false for null, ClassCastException for non-String input.
 */
package com.telvivel.welvirix.app.modules.content.cooking;

import androidx.annotation.NonNull;

import rx.functions.Func1;

final class ValueEqualityFilter implements Func1 {
    private final String expectedValue;

    private ValueEqualityFilter(final String expectedValue) {
        super();
        this.expectedValue = expectedValue;
    }

    static Func1 of(@NonNull final String expectedValue) {
        return new ValueEqualityFilter(expectedValue);
    }

    @Override
    public Object call(Object actualValue) {
        return expectedValue.equals((String) actualValue);
    }
}
