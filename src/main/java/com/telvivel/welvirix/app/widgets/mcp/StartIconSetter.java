/*
 * Rx action that casts each emitted value to Drawable and sets it as the wrapped IconTextView's
 * icon; instances are built only through create.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class StartIconSetter implements Action1 {
    private final IconTextView iconTextView;

    private StartIconSetter(IconTextView iconTextView) {
        this.iconTextView = iconTextView;
    }

    static Action1 create(IconTextView iconTextView) {
        return new StartIconSetter(iconTextView);
    }

    @Override
    public void call(Object drawable) {
        iconTextView.setIcon((Drawable) drawable);
    }
}
