package com.telvivel.welvirix.app.widgets;

import c.a.d.n;

import rx.d.c_2;

/**
 * Forwards each emitted sensor-mode state into the target property.
 */
final class TabsEnabledBinder implements c_2<Boolean> {
    private final n target;

    private TabsEnabledBinder(n target) {
        this.target = target;
    }

    static c_2<Boolean> of(n target) {
        return new TabsEnabledBinder(target);
    }

    @Override
    public void call(Boolean t) {
        target.set(t);
    }
}
