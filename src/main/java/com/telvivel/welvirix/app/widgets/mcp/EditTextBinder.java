package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.EditText;

import rx.functions.Action1;

/**
 *
 * Sets the value of a 'string' source to an {@link EditText}
 */
final class EditTextBinder implements Action1 {
    private final EditText text;

    private EditTextBinder(EditText text) {
        this.text = text;
    }

    /**
     * Values must be Strings or null; the text is written straight to the field.
     */
    static Action1 create(EditText text) {
        return new EditTextBinder(text);
    }

    @Override
    public void call(Object o) {
        text.setText((String) o);
    }
}
