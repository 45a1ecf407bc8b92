/*
 * Adapts an untyped RxJava Func1 that reports whether its input equals the fixed filter string; a
 * null input yields false.
 */
package com.telvivel.welvirix.app.modules.content.settings.amazondash;

import rx.functions.Func1;

final class StringEqualsFunc implements Func1 {
    private final String filterValue;

    private StringEqualsFunc(String filterValue) {
        this.filterValue = filterValue;
    }

    static Func1 of(String filterValue) {
        return new StringEqualsFunc(filterValue);
    }

    @Override
    public Object call(Object o) {
        return filterValue.equals(o);
    }
}
