/*
 * Rx action that casts each emitted value to String and shows it in the given TextView. The
 * user-data fragment binds the password error message stream to it.
 */
package com.telvivel.welvirix.app.installation.registration;

import android.widget.TextView;

import rx.functions.Action1;

final class PasswordDescriptionTextAction implements Action1 {

    private final TextView textView;

    private PasswordDescriptionTextAction(final TextView textView) {
        this.textView = textView;
    }

    static Action1 create(final TextView textView) {
        return new PasswordDescriptionTextAction(textView);
    }

    @Override
    public void call(final Object o) {
        textView.setText((String) o);
    }
}
