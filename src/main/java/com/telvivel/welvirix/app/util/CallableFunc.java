/*
 * Adapts an RxJava Func0 to a java.util.concurrent.Callable, so code that accepts a Callable can
 * run it; call simply forwards to the wrapped function.
 */
package com.telvivel.welvirix.app.util;

import java.util.concurrent.Callable;

import rx.functions.Func0;

final class CallableFunc implements Callable {

    private final Func0 function;

    private CallableFunc(Func0 function) {
        this.function = function;
    }

    static Callable wrap(Func0 func) {
        return new CallableFunc(func);
    }

    @Override
    public Object call() {
        return function.call();
    }
}
