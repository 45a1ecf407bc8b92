package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.d.c_2;

/**
 * Adapter that sets emitted values as the view's icon; any value that is not a Drawable throws
 * ClassCastException.
 */
final class IconTextIconAction implements c_2 {

    private final IconTextView view;

    private IconTextIconAction(IconTextView view) {
        this.view = view;
    }

    static c_2 of(IconTextView view) {
        return new IconTextIconAction(view);
    }

    @Override
    public void call(Object value) {
        view.setIcon((Drawable) value);
    }
}
