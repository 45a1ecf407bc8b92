package com.telvivel.welvirix.app.login;

import com.telvivel.welvirix.app.widgets.NewEditText;

import rx.d.c_2;

/**
 * Same as NewEditTextValidSetter. Values must be non-null Boolean, or the cast and unboxing throw.
 */
final class NewEditTextValidityBinder implements c_2 {
    private final NewEditText editText;

    private NewEditTextValidityBinder(NewEditText editText) {
        this.editText = editText;
    }

    static c_2 create(final NewEditText editText) {
        return new NewEditTextValidityBinder(editText);
    }

    @Override
    public void call(Object value) {
        editText.setValid((Boolean) value);
    }
}
