package com.telvivel.welvirix.app.app_intro.widgets;

import com.telvivel.welvirix.app.widgets.buttons.RoundButton;

import rx.d.c_2;

/**
 * Sets the round button's text; the value must be a String.
 */
final class ButtonTextSetter implements c_2 {
    private final RoundButton button;

    private ButtonTextSetter(RoundButton button) {
        this.button = button;
    }

    static c_2 create(RoundButton button) {
        return new ButtonTextSetter(button);
    }

    @Override
    public void call(Object object) {
        button.setText((String) object);
    }
}
