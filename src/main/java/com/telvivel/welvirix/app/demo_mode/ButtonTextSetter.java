/*
 * Rx action that writes each emitted value into a TextButton's text.
 */
package com.telvivel.welvirix.app.demo_mode;

import com.telvivel.welvirix.app.widgets.buttons.TextButton;

import rx.functions.Action1;

final class ButtonTextSetter implements Action1 {
    private final TextButton button;

    private ButtonTextSetter(final TextButton button) {
        this.button = button;
    }

    static Action1 create(final TextButton button) {
        return new ButtonTextSetter(button);
    }

    @Override
    public void call(final Object value) {
        // Emitted values must be Strings or null, otherwise the cast throws.
        button.setText((String) value);
    }
}
