/*
 * Rx action that casts each emitted value to Boolean and passes it to setDirty on the given
 * EditText. The fragment feeds it form-submitted values for the email repetition field.
 */
package com.telvivel.welvirix.app.installation.registration;

import com.telvivel.welvirix.app.widgets.EditText;

import rx.functions.Action1;

final class EmailRepetitionDirtyAction implements Action1 {
    private final EditText editText;

    private EmailRepetitionDirtyAction(final EditText editText) {
        this.editText = editText;
    }

    static Action1 create(final EditText editText) {
        return new EmailRepetitionDirtyAction(editText);
    }

    @Override
    public void call(final Object o) {
        editText.setDirty((Boolean) o);
    }
}
