/*
 * Rx callback that puts each emitted value on an IconTextView as its icon; IconTextItemView binds
 * it to the model's icon stream.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class IconTextIconAction implements Action1 {

    private final IconTextView view;

    private IconTextIconAction(IconTextView view) {
        this.view = view;
    }

    static Action1 of(IconTextView view) {
        return new IconTextIconAction(view);
    }

    @Override
    public void call(Object value) {
        // The raw Action1 takes Object, so a value that is not a Drawable throws
        // ClassCastException here, while null passes the cast.
        view.setIcon((Drawable) value);
    }
}
