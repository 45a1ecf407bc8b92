/*
 * Wraps an IconCheckBox as an Rx Action1 whose call passes each Drawable to the box's setIcon; the
 * private constructor leaves create as the only factory.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.IconCheckBox;

import rx.functions.Action1;

final class CheckBoxIconSetter implements Action1<Drawable> {
    private final IconCheckBox checkBox;

    private CheckBoxIconSetter(IconCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    static Action1<Drawable> create(IconCheckBox checkBox) {
        return new CheckBoxIconSetter(checkBox);
    }

    @Override
    public void call(Drawable icon) {
        checkBox.setIcon(icon);
    }
}
