package com.telvivel.welvirix.app.login;

import com.telvivel.welvirix.app.widgets.buttons.TextButton;

import rx.d.c_2;

/**
 * Values must be Integer visibility constants. Other types throw on the cast.
 */
final class TextButtonVisibilitySetter implements c_2 {
    private final TextButton button;

    private TextButtonVisibilitySetter(TextButton button) {
        this.button = button;
    }

    static c_2 create(TextButton button) {
        return new TextButtonVisibilitySetter(button);
    }

    @Override
    public void call(Object value) {
        button.setVisibility(((Integer) value));
    }
}
