package com.telvivel.welvirix.app.widgets;

import c.a.d.n;

import rx.d.c_2;

/**
 * Forwards each emitted remaining-tabs value into the target property.
 */
final class RemainingTabsBinder implements c_2<Integer> {
    private final n target;

    private RemainingTabsBinder(n target) {
        this.target = target;
    }

    static c_2<Integer> of(n target) {
        return new RemainingTabsBinder(target);
    }

    @Override
    public void call(Integer t) {
        target.set(t);
    }
}
