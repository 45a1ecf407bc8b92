/*
 * Adapts a KeyVisual to an RxJava Action1 so that each emitted value is cast to String and passed
 * to the key visual's loadVideo method.
 */
package com.telvivel.welvirix.app.modules.content.settings;

import com.telvivel.welvirix.app.widgets.KeyVisual;

import rx.functions.Action1;

final class KeyVisualBinder implements Action1<Object> {

    private final KeyVisual keyVisual;

    private KeyVisualBinder(KeyVisual keyVisual) {
        this.keyVisual = keyVisual;
    }

    static Action1<Object> create(KeyVisual keyVisual) {

        return new KeyVisualBinder(keyVisual);
    }

    @Override
    public void call(Object o) {

        // The cast expects a String or null, and any other value type throws ClassCastException.
        keyVisual.loadVideo((String) o);
    }
}
