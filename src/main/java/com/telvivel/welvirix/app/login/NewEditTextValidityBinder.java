/*
 * Rx Action1 that casts every emitted value to Boolean and forwards it to setValid on the wrapped
 * NewEditText. A non-Boolean emission fails the cast.
 */
package com.telvivel.welvirix.app.login;

import com.telvivel.welvirix.app.widgets.NewEditText;

import rx.functions.Action1;

final class NewEditTextValidityBinder implements Action1 {
    private final NewEditText editText;

    private NewEditTextValidityBinder(NewEditText editText) {
        this.editText = editText;
    }

    static Action1 create(final NewEditText editText) {
        return new NewEditTextValidityBinder(editText);
    }

    @Override
    public void call(Object value) {
        editText.setValid((Boolean) value);
    }
}
