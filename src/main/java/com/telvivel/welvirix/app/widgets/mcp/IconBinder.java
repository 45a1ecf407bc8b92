/*
 * Rx callback that sets each emitted Drawable as the icon of one IconTextView;
 * CleaningRobotMapItem binds it to getIcon5.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

/**
 * Binds observable Drawable to IconTextView widget
 */
final class IconBinder implements Action1 {
    private final IconTextView iconTextView;

    private IconBinder(IconTextView iconTextView) {
        this.iconTextView = iconTextView;
    }

    static Action1 bindTo(IconTextView iconTextView) {
        return new IconBinder(iconTextView);
    }

    @Override
    public void call(Object text) {
        // The parameter is named text but must be a Drawable or null; any other type fails the
        // cast.
        iconTextView.setIcon((Drawable)text);
    }
}
