/*
 * Sets each emitted String as a KeyVisual's title, binding an observable title stream to the
 * header widget as an RxJava action.
 */
package com.telvivel.welvirix.app.modules.content.settings.views;

import com.telvivel.welvirix.app.widgets.KeyVisual;

import rx.functions.Action1;

final class KeyVisualTitleBinder implements Action1<String> {
    private final KeyVisual keyVisual;

    private KeyVisualTitleBinder(final KeyVisual keyVisual) {
        this.keyVisual = keyVisual;
    }

    static Action1<String> create(final KeyVisual keyVisual) {
        return new KeyVisualTitleBinder(keyVisual);
    }

    @Override
    public void call(final String title) {
        // The newest emission replaces the earlier title on the key visual.
        keyVisual.setTitle(title);
    }
}
