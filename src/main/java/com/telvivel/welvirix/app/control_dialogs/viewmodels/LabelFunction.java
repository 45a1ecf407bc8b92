package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import com.telvivel.welvirix.app.util.LazyConvertingList;

import rx.functions.Func1;

/**
 * Adapts an rx Func1 to the LazyConvertingList converter interface.
 */
final class LabelFunction implements LazyConvertingList.Converter2 {

    private final Func1 function;

    private LabelFunction(Func1 function) {
        this.function = function;
    }

    static LazyConvertingList.Converter2 of(Func1 function) {
        return new LabelFunction(function);
    }

    @Override
    public Object convert(Object o) {
        return function.call(o);
    }
}
