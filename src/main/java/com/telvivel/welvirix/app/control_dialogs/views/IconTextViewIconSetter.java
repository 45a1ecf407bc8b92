/*
 * Wraps an IconTextView as an RxJava Action1 so that a stream of icons can drive it. Each call
 * casts the value to Drawable and passes it to setIcon, and any other type throws
 * ClassCastException.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class IconTextViewIconSetter implements Action1 {

    private final IconTextView iconTextView;

    private IconTextViewIconSetter(final IconTextView iconTextView) {
        this.iconTextView = iconTextView;
    }

    static Action1 create(final IconTextView iconTextView) {
        return new IconTextViewIconSetter(iconTextView);
    }

    @Override
    public void call(final Object icon) {
        this.iconTextView.setIcon((Drawable) icon);
    }
}
