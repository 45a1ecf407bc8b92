/*
 * Rx action that unboxes each emitted value as an int and applies it as the TextView's text
 * colour. The fragment feeds it the password colour stream; a null or non-Integer value throws.
 */
package com.telvivel.welvirix.app.installation.registration;

import android.widget.TextView;

import rx.functions.Action1;

final class PasswordDescriptionTextColorAction implements Action1 {

    private final TextView textView;

    private PasswordDescriptionTextColorAction(final TextView textView) {
        this.textView = textView;
    }

    static Action1 create(final TextView textView) {
        return new PasswordDescriptionTextColorAction(textView);
    }

    @Override
    public void call(final Object o) {
        textView.setTextColor((int) o);
    }
}
