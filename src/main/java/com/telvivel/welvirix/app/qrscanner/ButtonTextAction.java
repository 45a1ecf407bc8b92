/*
 * Adapts a NavigationBarButton to an Action1, so each emitted value becomes the button's text.
 */
package com.telvivel.welvirix.app.qrscanner;

import com.telvivel.welvirix.app.widgets.buttons.NavigationBarButton;

import rx.functions.Action1;

final class ButtonTextAction implements Action1 {
    private final NavigationBarButton button;

    private ButtonTextAction(NavigationBarButton button) {
        this.button = button;
    }

    static Action1 create(NavigationBarButton button) {
        return new ButtonTextAction(button);
    }

    @Override public void call(Object value) {
        // A value that is not a String or null fails the cast with ClassCastException.
        button.setText((String) value);
    }
}
