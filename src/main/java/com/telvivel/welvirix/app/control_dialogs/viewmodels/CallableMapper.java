/*
 * Adapts an RxJava Func1 to LazyConvertingList.Converter2, so each convert call hands the source
 * straight to the wrapped function; SelectionDialog uses it to turn list items into labels.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import com.telvivel.welvirix.app.util.LazyConvertingList;

import rx.functions.Func1;

final class CallableMapper<T, R> implements LazyConvertingList.Converter2<T, R> {

    private final Func1<T, R> function;

    private CallableMapper(Func1<T, R> function) {
        this.function = function;
    }

    static <T, R> LazyConvertingList.Converter2<T, R> of(Func1<T, R> function) {
        return new CallableMapper<>(function);
    }

    @Override
    public R convert(T source) {
        return function.call(source);
    }
}
