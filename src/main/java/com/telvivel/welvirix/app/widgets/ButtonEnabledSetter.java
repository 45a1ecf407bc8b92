/*
 * Wraps a TextButton as an RxJava Action1 so that a stream of Boolean values switches the button's
 * enabled state.
 */
package com.telvivel.welvirix.app.widgets;

import com.telvivel.welvirix.app.widgets.buttons.TextButton;

import rx.functions.Action1;

/**
 * Button enabled setter
 */
final class ButtonEnabledSetter implements Action1 {

    private final TextButton button;

    private ButtonEnabledSetter(TextButton button) {
        this.button = button;
    }

    static Action1 create(TextButton button) {
        return new ButtonEnabledSetter(button);
    }

    @Override
    public void call(Object o) {
        // Any emitted value that is not a Boolean fails this cast with a ClassCastException.
        button.setEnabled((Boolean) o);
    }
}
