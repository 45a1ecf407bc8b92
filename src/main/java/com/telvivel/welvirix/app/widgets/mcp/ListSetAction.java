package com.telvivel.welvirix.app.widgets.mcp;

import c.a.d.n;

import java.util.List;

import rx.d.c_2;

/**
 * Adapter that stores each emitted value into the given subject; the value is cast to List
 * unchecked, so a non-list fails here.
 */
final class ListSetAction implements c_2 {

    private final n subject;

    private ListSetAction(n subject) {
        this.subject = subject;
    }

    static c_2 of(n subject) {
        return new ListSetAction(subject);
    }

    @Override
    public void call(Object value) {
        subject.set((List) value);
    }
}
