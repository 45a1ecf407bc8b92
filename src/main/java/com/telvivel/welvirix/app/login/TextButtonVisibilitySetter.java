/*
 * Rx Action1 that casts each emitted value to Integer and passes it to the wrapped TextButton's
 * setVisibility. Emissions must be Integer visibility values, or the cast fails.
 */
package com.telvivel.welvirix.app.login;

import com.telvivel.welvirix.app.widgets.buttons.TextButton;

import rx.functions.Action1;

final class TextButtonVisibilitySetter implements Action1 {
    private final TextButton button;

    private TextButtonVisibilitySetter(TextButton button) {
        this.button = button;
    }

    static Action1 create(TextButton button) {
        return new TextButtonVisibilitySetter(button);
    }

    @Override
    public void call(Object value) {
        button.setVisibility(((Integer) value));
    }
}
