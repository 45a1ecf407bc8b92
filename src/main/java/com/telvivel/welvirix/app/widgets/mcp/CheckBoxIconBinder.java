/*
 * Adapts an IconCheckBox to an Rx Action1 that sets each emitted value as the box's icon;
 * instances come only from create.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.IconCheckBox;

import rx.functions.Action1;

/**
 *
 * Sets the value of a 'drawable' source to an {@link IconCheckBox}
 */
final class CheckBoxIconBinder implements Action1 {
    private final IconCheckBox box;

    private CheckBoxIconBinder(IconCheckBox box) {
        this.box = box;
    }

    static Action1 create(IconCheckBox box) {
        return new CheckBoxIconBinder(box);
    }

    @Override
    public void call(Object o) {
        // The emitted object must be a Drawable or null; any other type fails the cast.
        box.setIcon((Drawable) o);
    }
}
