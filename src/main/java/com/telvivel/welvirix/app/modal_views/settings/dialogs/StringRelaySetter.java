/*
 * Rx Action1 that casts each value to String and sets it into the wrapped relay; the location
 * picker uses it to write the chosen key back into locationRelay.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class StringRelaySetter implements Action1 {
    private final ObservableValue relay;

    private StringRelaySetter(ObservableValue relay) {
        this.relay = relay;
    }

    static Action1 of(ObservableValue relay) {
        return new StringRelaySetter(relay);
    }

    @Override
    public void call(Object val) {
        relay.set((String) val);
    }
}
