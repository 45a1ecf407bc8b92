/*
 * Wraps the package's EditText as an RxJava Action1 so that each emitted Boolean sets its valid
 * flag.
 */
package com.telvivel.welvirix.app.widgets;

import rx.functions.Action1;

final class ValidFlagSetter implements Action1 {

    private final EditText editText;

    private ValidFlagSetter(EditText editText) {
        this.editText = editText;
    }

    static Action1 create(EditText editText) {
        return new ValidFlagSetter(editText);
    }

    @Override
    public void call(Object o) {
        // Any value that is not a Boolean fails this cast with a ClassCastException.
        editText.setValid((Boolean) o);
    }
}
