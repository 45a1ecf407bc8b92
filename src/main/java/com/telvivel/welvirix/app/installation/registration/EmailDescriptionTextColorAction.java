/*
 * Rx action that unboxes each emitted value as an int and applies it as the TextView's text
 * colour. A null or non-Integer value throws at the cast.
 */
package com.telvivel.welvirix.app.installation.registration;

import android.widget.TextView;

import rx.functions.Action1;

final class EmailDescriptionTextColorAction implements Action1 {

    private final TextView textView;

    private EmailDescriptionTextColorAction(final TextView textView) {
        this.textView = textView;
    }

    static Action1 create(final TextView textView) {
        return new EmailDescriptionTextColorAction(textView);
    }

    @Override
    public void call(final Object o) {
        textView.setTextColor((int) o);
    }
}
