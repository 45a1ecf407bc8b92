/*
 * ValueConsumer that casts each received value to Boolean and passes it to setValid on the wrapped
 * EditText. Any non-Boolean value fails the cast.
 */
package com.telvivel.welvirix.app.login;

import reactive.bindings.property.ValueConsumer;

import com.telvivel.welvirix.app.widgets.EditText;

final class EditTextValidSetter implements ValueConsumer {
    private final EditText editText;

    private EditTextValidSetter(EditText editText) {
        this.editText = editText;
    }

    static ValueConsumer create(EditText editText) {
        return new EditTextValidSetter(editText);
    }

    @Override
    public void set(Object value) {
        editText.setValid((Boolean) value);
    }
}
