/*
 * Rx Action1 that casts each emitted value to String and sets it as the wrapped TextButton's text.
 * Any other type fails the cast.
 */
package com.telvivel.welvirix.app.login;

import com.telvivel.welvirix.app.widgets.buttons.TextButton;

import rx.functions.Action1;

final class TextButtonTextSetter implements Action1 {
    private final TextButton button;

    private TextButtonTextSetter(TextButton button) {
        this.button = button;
    }

    static Action1 create(TextButton button) {
        return new TextButtonTextSetter(button);
    }

    @Override
    public void call(Object value) {
        button.setText(((String) value));
    }
}
