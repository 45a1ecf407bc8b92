/*
 * Adapts a NewEditText to an RxJava Action1. Each value passed to call is cast to String and
 * handed to setErrorText, so a value that is not a String throws ClassCastException.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import com.telvivel.welvirix.app.widgets.NewEditText;

import rx.functions.Action1;

final class ErrorTextSetter implements Action1 {

    private final NewEditText mEditText;

    private ErrorTextSetter(final NewEditText editText) {
        mEditText = editText;
    }

    static Action1 create(final NewEditText editText) {
        return new ErrorTextSetter(editText);
    }

    @Override public void call(final Object errorText) {
        mEditText.setErrorText((String) errorText);
    }
}
