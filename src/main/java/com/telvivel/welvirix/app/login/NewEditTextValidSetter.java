/*
 * Rx Action1 that casts each emitted value to Boolean and applies it to the wrapped NewEditText
 * through setValid. It expects Boolean emissions; any other type fails the cast.
 */
package com.telvivel.welvirix.app.login;

import com.telvivel.welvirix.app.widgets.NewEditText;

import rx.functions.Action1;

final class NewEditTextValidSetter implements Action1 {
    private final NewEditText editText;

    private NewEditTextValidSetter(NewEditText editText) {
        this.editText = editText;
    }

    static Action1 create(NewEditText editText) {
        return new NewEditTextValidSetter(editText);
    }

    @Override
    public void call(Object value) {
        editText.setValid((Boolean) value);
    }
}
