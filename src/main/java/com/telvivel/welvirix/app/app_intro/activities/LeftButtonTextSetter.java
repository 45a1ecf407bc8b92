package com.telvivel.welvirix.app.app_intro.activities;

import com.telvivel.welvirix.app.widgets.buttons.TextButton;

import rx.d.c_2;

/**
 * Sets the left button text; the value must be a String.
 */
final class LeftButtonTextSetter implements c_2 {
    private final TextButton button;

    private LeftButtonTextSetter(TextButton button) {
        this.button = button;
    }

    static c_2 create(TextButton button) {
        return new LeftButtonTextSetter(button);
    }

    @Override
    public void call(Object object) {
        button.setText((String) object);
    }
}
