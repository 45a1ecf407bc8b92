/*
 * Rx action that casts each emitted value to Boolean and passes it to setValid on the given
 * EditText. The fragment feeds it the email repetition validator's results.
 */
package com.telvivel.welvirix.app.installation.registration;

import com.telvivel.welvirix.app.widgets.EditText;

import rx.functions.Action1;

final class EmailRepetitionValidAction implements Action1 {
    private final EditText editText;

    private EmailRepetitionValidAction(final EditText editText) {
        this.editText = editText;
    }

    static Action1 create(final EditText editText) {
        return new EmailRepetitionValidAction(editText);
    }

    @Override
    public void call(final Object o) {
        editText.setValid((Boolean) o);
    }
}
