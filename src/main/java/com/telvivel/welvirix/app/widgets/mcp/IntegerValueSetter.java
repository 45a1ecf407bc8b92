/*
 * Turns an ObservableValue into an RxJava Action1 that stores each emitted Integer as the value's
 * new content by calling set with it.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class IntegerValueSetter implements Action1<Integer> {
    private final ObservableValue subject;

    private IntegerValueSetter(ObservableValue subject) {
        this.subject = subject;
    }

    static Action1<Integer> create(ObservableValue subject) {
        return new IntegerValueSetter(subject);
    }

    @Override
    public void call(Integer integer) {
        subject.set(integer);
    }
}
