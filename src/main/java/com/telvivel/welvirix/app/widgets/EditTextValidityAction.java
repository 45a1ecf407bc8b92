package com.telvivel.welvirix.app.widgets;

import rx.functions.Action1;

/**
 * Rx Action1 that casts each emitted item to Boolean and passes it to the wrapped EditText's
 * setValid; instances come only from create.
 */
final class EditTextValidityAction implements Action1 {

    private final EditText editText;

    private EditTextValidityAction(EditText editText) {
        this.editText = editText;
    }

    static Action1 create(EditText editText) {
        return new EditTextValidityAction(editText);
    }


    @Override
    public void call(Object item) {
        editText.setValid((Boolean)item);
    }
}
