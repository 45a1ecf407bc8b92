/*
 * An RxJava Action1 that sets each emitted value, cast to String, as the text of one
 * InternalLinkButton. Instances come only from the static of factory.
 */
package com.telvivel.welvirix.app.installation.setup;

import com.telvivel.welvirix.app.widgets.buttons.InternalLinkButton;

import rx.functions.Action1;

final class InternalLinkButtonTextBinder implements Action1 {

    private final InternalLinkButton button;

    private InternalLinkButtonTextBinder(InternalLinkButton button) {
        this.button = button;
    }

    static Action1 of(InternalLinkButton button) {
        return new InternalLinkButtonTextBinder(button);
    }

    @Override
    public void call(Object o) {
        // A non-null emission that is not a String throws ClassCastException.
        button.setText((String) o);
    }
}
