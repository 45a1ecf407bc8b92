/*
 * ValueConsumer that casts each received value to Boolean and passes it to setDirty on the wrapped
 * EditText. Any non-Boolean value fails the cast.
 */
package com.telvivel.welvirix.app.login;

import reactive.bindings.property.ValueConsumer;

import com.telvivel.welvirix.app.widgets.EditText;

final class EditTextDirtySetter implements ValueConsumer {
    private final EditText editText;

    private EditTextDirtySetter(EditText editText) {
        this.editText = editText;
    }

    static ValueConsumer create(EditText editText) {
        return new EditTextDirtySetter(editText);
    }

    @Override
    public void set(Object value) {
        editText.setDirty((Boolean) value);
    }
}
