package com.telvivel.welvirix.app.modules.content.settings;

import com.telvivel.welvirix.app.widgets.KeyVisual;

import rx.d.c_2;

/**
 * Forwards each emitted subtitle value to the key visual as a video source. Values must be
 * Strings, or the cast throws ClassCastException.
 */
final class KeyVisualBinder implements c_2<Object> {

    private final KeyVisual keyVisual;

    private KeyVisualBinder(KeyVisual keyVisual) {
        this.keyVisual = keyVisual;
    }

    static c_2<Object> create(KeyVisual keyVisual) {

        return new KeyVisualBinder(keyVisual);
    }

    @Override
    public void call(Object o) {

        keyVisual.loadVideo((String) o);
    }
}
