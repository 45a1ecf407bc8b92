/*
 * Writes each emitted value, cast to Drawable, as the icon of one IconTextView.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class IconDrawableBinder implements Action1 {
    private final IconTextView iconView;

    private IconDrawableBinder(IconTextView iconView) {
        this.iconView = iconView;
    }

    static Action1 create(IconTextView iconView) {
        return new IconDrawableBinder(iconView);
    }

    @Override
    public void call(Object icon) {
        // A value of any other type throws ClassCastException.
        iconView.setIcon((Drawable) icon);
    }
}
