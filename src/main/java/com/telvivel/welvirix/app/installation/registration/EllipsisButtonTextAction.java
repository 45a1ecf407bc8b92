/*
 * Rx action that casts each emitted value to String and sets it as the button's text. The
 * user-data fragment feeds it the country prefix stream.
 */
package com.telvivel.welvirix.app.installation.registration;

import com.telvivel.welvirix.app.widgets.buttons.EllipsisButton;

import rx.functions.Action1;

final class EllipsisButtonTextAction implements Action1 {

    private final EllipsisButton button;

    private EllipsisButtonTextAction(final EllipsisButton button) {
        this.button = button;
    }

    static Action1 create(final EllipsisButton button) {
        return new EllipsisButtonTextAction(button);
    }

    @Override
    public void call(final Object o) {
        button.setText((String) o);
    }
}
