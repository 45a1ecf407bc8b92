/*
 * ValueConsumer that casts each incoming value to Boolean and forwards it to the wrapped
 * EditText's setValid. A value of any other type fails the cast.
 */
package com.telvivel.welvirix.app.login;

import reactive.bindings.property.ValueConsumer;

import com.telvivel.welvirix.app.widgets.EditText;

final class EditTextValidityBinder implements ValueConsumer {
    private final EditText editText;

    private EditTextValidityBinder(EditText editText) {
        this.editText = editText;
    }

    static ValueConsumer create(final EditText editText) {
        return new EditTextValidityBinder(editText);
    }

    @Override
    public void set(Object value) {
        editText.setValid((Boolean) value);
    }
}
