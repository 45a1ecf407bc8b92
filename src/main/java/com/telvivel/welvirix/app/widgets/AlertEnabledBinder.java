package com.telvivel.welvirix.app.widgets;

import c.a.d.n;

import rx.d.c_2;

/**
 * Forwards each emitted online state into the alert-enabled property.
 */
final class AlertEnabledBinder implements c_2<Boolean> {
    private final n target;

    private AlertEnabledBinder(n target) {
        this.target = target;
    }

    static c_2<Boolean> of(n target) {
        return new AlertEnabledBinder(target);
    }

    @Override
    public void call(Boolean t) {
        target.set(t);
    }
}
