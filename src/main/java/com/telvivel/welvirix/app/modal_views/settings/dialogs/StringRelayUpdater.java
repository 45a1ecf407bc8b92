/*
 * Behaves exactly like StringRelaySetter, casting each value to String and setting the relay; the
 * category picker uses it so a chosen key updates categoryRelay and, through it, the row label.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class StringRelayUpdater implements Action1 {
    private final ObservableValue relay;

    private StringRelayUpdater(ObservableValue relay) {
        this.relay = relay;
    }

    static Action1 of(ObservableValue relay) {
        return new StringRelayUpdater(relay);
    }

    @Override
    public void call(Object val) {
        relay.set((String) val);
    }
}
