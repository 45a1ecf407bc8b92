/*
 * Rx Func1 predicate that returns Boolean true when the emitted String equals the fixed expected
 * value; a null emission gives false, and a non-String value throws ClassCastException.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import rx.functions.Func1;

final class EqualsStringFunc implements Func1 {
    private final String expected;

    private EqualsStringFunc(String expected) {
        this.expected = expected;
    }

    static Func1 of(String expected) {
        return new EqualsStringFunc(expected);
    }

    @Override
    public Object call(Object o) {
        return expected.equals((String)o);
    }
}
