/*
 * ValueConsumer that casts each value to Boolean and hands it to the wrapped EditText's setDirty.
 * A value that is not a Boolean throws ClassCastException.
 */
package com.telvivel.welvirix.app.login;

import reactive.bindings.property.ValueConsumer;

import com.telvivel.welvirix.app.widgets.EditText;

final class EditTextDirtyBinder implements ValueConsumer {
    private final EditText editText;

    private EditTextDirtyBinder(EditText editText) {
        this.editText = editText;
    }

    static ValueConsumer create(final EditText editText) {
        return new EditTextDirtyBinder(editText);
    }

    @Override
    public void set(Object value) {
        editText.setDirty((Boolean) value);
    }
}
