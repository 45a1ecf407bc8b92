/*
 * Rx action that casts each emitted value to Drawable and sets it as the wrapped IconTextView's
 * icon, doing the same as StartIconSetter; create is its only factory.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class EndIconSetter implements Action1 {
    private final IconTextView iconTextView;

    private EndIconSetter(IconTextView iconTextView) {
        this.iconTextView = iconTextView;
    }

    static Action1 create(IconTextView iconTextView) {
        return new EndIconSetter(iconTextView);
    }

    @Override
    public void call(Object drawable) {
        iconTextView.setIcon((Drawable) drawable);
    }
}
