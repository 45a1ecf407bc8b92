package com.telvivel.welvirix.app.app_intro.widgets;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.buttons.RoundButton;

import rx.d.c_2;

/**
 * Sets the round button's image; the value must be a Drawable.
 */
final class ButtonDrawableSetter implements c_2 {
    private final RoundButton button;

    private ButtonDrawableSetter(RoundButton button) {
        this.button = button;
    }

    static c_2 create(RoundButton button) {
        return new ButtonDrawableSetter(button);
    }

    @Override
    public void call(Object object) {
        button.setDrawable((Drawable) object);
    }
}
