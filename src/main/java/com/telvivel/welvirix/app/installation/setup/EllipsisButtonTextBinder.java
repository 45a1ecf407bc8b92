/*
 * An RxJava Action1 that writes each emitted value, cast to String, as the text of one
 * EllipsisButton. Instances are created only through the static of factory.
 */
package com.telvivel.welvirix.app.installation.setup;

import com.telvivel.welvirix.app.widgets.buttons.EllipsisButton;

import rx.functions.Action1;

final class EllipsisButtonTextBinder implements Action1 {

    private final EllipsisButton button;

    private EllipsisButtonTextBinder(EllipsisButton button) {
        this.button = button;
    }

    static Action1 of(EllipsisButton button) {
        return new EllipsisButtonTextBinder(button);
    }

    @Override
    public void call(Object o) {
        // A non-null emission that is not a String throws ClassCastException.
        button.setText((String) o);
    }
}
