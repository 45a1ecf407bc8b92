/*
 * Wraps the package's EditText as an RxJava Action1 that sets its valid flag, making the same call
 * as ValidFlagSetter.
 */
package com.telvivel.welvirix.app.widgets;

import rx.functions.Action1;

/**
 * Valid flag setter
 */
final class ValidSetter implements Action1 {

    private final EditText editText;

    private ValidSetter(EditText editText) {
        this.editText = editText;
    }

    static Action1 create(EditText editText) {
        return new ValidSetter(editText);
    }

    @Override
    public void call(Object o) {
        // Any value that is not a Boolean fails this cast with a ClassCastException.
        editText.setValid((Boolean) o);
    }
}
