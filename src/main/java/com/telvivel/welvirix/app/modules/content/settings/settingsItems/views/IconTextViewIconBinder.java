/*
 * Sets each emitted Drawable as an IconTextView's icon through setIcon, acting as the RxJava
 * subscriber for an observable icon stream.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class IconTextViewIconBinder implements Action1<Drawable> {
    private final IconTextView iconTextView;

    private IconTextViewIconBinder(final IconTextView iconTextView) {
        this.iconTextView = iconTextView;
    }

    /**
     * Returns a fresh binder per call; the view reference is held for the binder's whole lifetime.
     */
    static Action1<Drawable> create(final IconTextView iconTextView) {
        return new IconTextViewIconBinder(iconTextView);
    }

    @Override
    public void call(final Drawable value) {
        iconTextView.setIcon(value);
    }
}
