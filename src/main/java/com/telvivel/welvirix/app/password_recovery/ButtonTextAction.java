/*
 * Adapts an EllipsisButton into an Rx Action1 that sets each received value, cast to String, as
 * the button text; a non-String value throws ClassCastException.
 */
package com.telvivel.welvirix.app.password_recovery;

import com.telvivel.welvirix.app.widgets.buttons.EllipsisButton;

import rx.functions.Action1;

final class ButtonTextAction implements Action1 {
    private final EllipsisButton button;

    private ButtonTextAction(EllipsisButton button) {
        this.button = button;
    }

    static Action1 create(EllipsisButton button) {
        return new ButtonTextAction(button);
    }

    @Override
    public void call(Object o) {
        button.setText((String) o);
    }
}
