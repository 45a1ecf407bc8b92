/*
 * Wraps the package's EditText as an RxJava Action1 that sets its dirty flag, making the same call
 * as DirtyFlagSetter.
 */
package com.telvivel.welvirix.app.widgets;

import rx.functions.Action1;

/**
 * Dirty flag setter
 */
final class DirtySetter implements Action1 {

    private final EditText editText;

    private DirtySetter(EditText editText) {
        this.editText = editText;
    }

    static Action1 create(EditText editText) {
        return new DirtySetter(editText);
    }

    @Override
    public void call(Object o) {
        // Any value that is not a Boolean fails this cast with a ClassCastException.
        editText.setDirty((Boolean) o);
    }
}
