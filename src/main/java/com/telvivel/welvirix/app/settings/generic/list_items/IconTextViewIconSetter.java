/*
 * Delivers icon updates from an untyped Action1 callback to an IconTextView by casting each value
 * to Drawable and passing it to setIcon. The private constructor routes all creation through
 * create.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

/**
 * Transfers icon drawable updates to IconTextView view.
 */
final class IconTextViewIconSetter implements Action1 {
    private final IconTextView target;

    private IconTextViewIconSetter(IconTextView target) {
        this.target = target;
    }

    static Action1 create(IconTextView target) {
        return new IconTextViewIconSetter(target);
    }

    @Override
    public void call(Object newIcon) {
        // A value that is not a Drawable throws ClassCastException.
        target.setIcon((Drawable) newIcon);
    }
}
