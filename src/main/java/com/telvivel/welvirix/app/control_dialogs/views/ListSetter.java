package com.telvivel.welvirix.app.control_dialogs.views;

import c.a.d.n;

import rx.d.c_2;

import java.util.List;

/**
 * Forwards each emitted value to the target's set method; the value must be a List or the cast
 * throws.
 */
final class ListSetter implements c_2 {

    private final n target;

    private ListSetter(final n target) {
        this.target = target;
    }

    static c_2 create(final n target) {
        return new ListSetter(target);
    }

    @Override
    public void call(final Object value) {
        this.target.set((List) value);
    }
}
