/*
 * Adapts an ExpandButton into an RxJava Action1 that sets each emitted value, cast to String, as
 * the button's text; a non-String value throws ClassCastException.
 */
package com.telvivel.welvirix.app.installation.setup;

import com.telvivel.welvirix.app.widgets.buttons.ExpandButton;

import rx.functions.Action1;

final class ExpandButtonTextAction implements Action1 {

    private final ExpandButton button;

    private ExpandButtonTextAction(ExpandButton button) {
        this.button = button;
    }

    static Action1 create(ExpandButton button) {
        return new ExpandButtonTextAction(button);
    }

    @Override
    public void call(Object o) {
        button.setText((String) o);
    }
}
