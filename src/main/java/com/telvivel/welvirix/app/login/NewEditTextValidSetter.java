package com.telvivel.welvirix.app.login;

import com.telvivel.welvirix.app.widgets.NewEditText;

import rx.d.c_2;

/**
 * Sets the field's valid flag. Values must be Boolean, and null fails when unboxed.
 */
final class NewEditTextValidSetter implements c_2 {
    private final NewEditText editText;

    private NewEditTextValidSetter(NewEditText editText) {
        this.editText = editText;
    }

    static c_2 create(NewEditText editText) {
        return new NewEditTextValidSetter(editText);
    }

    @Override
    public void call(Object value) {
        editText.setValid((Boolean) value);
    }
}
