/*
 * An RxJava Action1 that sets each emitted value, cast to String, as the text of one ExpandButton.
 * Instances are built only through the static of factory.
 */
package com.telvivel.welvirix.app.installation.setup;

import com.telvivel.welvirix.app.widgets.buttons.ExpandButton;

import rx.functions.Action1;

final class ExpandButtonTextBinder implements Action1 {

    private final ExpandButton button;

    private ExpandButtonTextBinder(ExpandButton button) {
        this.button = button;
    }

    static Action1 of(ExpandButton button) {
        return new ExpandButtonTextBinder(button);
    }

    @Override
    public void call(Object o) {
        // A non-String emission fails here with ClassCastException.
        this.button.setText((String) o);
    }
}
