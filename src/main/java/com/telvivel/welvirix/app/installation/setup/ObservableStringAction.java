package com.telvivel.welvirix.app.installation.setup;

import c.a.d.n;

import rx.d.c_2;

/**
 * Rx action that writes each emitted value into the held observable; values must be Strings.
 */
final class ObservableStringAction implements c_2 {

    private final n observable;

    private ObservableStringAction(n observable) {
        this.observable = observable;
    }

    static c_2 create(n observable) {
        return new ObservableStringAction(observable);
    }

    @Override
    public void call(Object o) {
        observable.set((String) o);
    }
}
