/*
 * Forwards each emitted String to KeyVisual.loadVideo, so the observable that feeds this binder
 * decides which video the key visual loads.
 */
package com.telvivel.welvirix.app.modules.content.settings.views;

import com.telvivel.welvirix.app.widgets.KeyVisual;

import rx.functions.Action1;

final class KeyVisualImageBinder implements Action1<String> {
    private final KeyVisual keyVisual;

    private KeyVisualImageBinder(final KeyVisual keyVisual) {
        this.keyVisual = keyVisual;
    }

    static Action1<String> create(final KeyVisual keyVisual) {
        return new KeyVisualImageBinder(keyVisual);
    }

    @Override
    public void call(final String source) {
        // The string is passed unchanged; loading is left entirely to KeyVisual.
        keyVisual.loadVideo(source);
    }
}
