/*
 * Turns a stream of validity flags into NewEditText.setValid calls, casting each value to Boolean,
 * so the source must emit Boolean values rather than other types.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import com.telvivel.welvirix.app.widgets.NewEditText;

import rx.functions.Action1;

final class ValidSetter implements Action1 {

    private final NewEditText mEditText;

    private ValidSetter(final NewEditText editText) {
        mEditText = editText;
    }

    static Action1 create(final NewEditText editText) {
        return new ValidSetter(editText);
    }

    @Override public void call(final Object isValid) {
        mEditText.setValid((Boolean) isValid);
    }
}
