package com.telvivel.welvirix.app.installation.setup;

import com.telvivel.welvirix.app.widgets.buttons.ExpandButton;

import rx.d.c_2;

/**
 * Rx action that sets each emitted value as the button's text; every value must be a String.
 */
final class ExpandButtonTextAction implements c_2 {

    private final ExpandButton button;

    private ExpandButtonTextAction(ExpandButton button) {
        this.button = button;
    }

    static c_2 create(ExpandButton button) {
        return new ExpandButtonTextAction(button);
    }

    @Override
    public void call(Object o) {
        button.setText((String) o);
    }
}
