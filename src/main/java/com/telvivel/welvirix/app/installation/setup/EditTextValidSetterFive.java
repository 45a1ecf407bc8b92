/*
 * Wraps an EditText as a ValueConsumer whose set forwards each bound value, cast to Boolean, to
 * setValid. Any other value type fails with ClassCastException.
 */
package com.telvivel.welvirix.app.installation.setup;

import reactive.bindings.property.ValueConsumer;

import com.telvivel.welvirix.app.widgets.EditText;

final class EditTextValidSetterFive implements ValueConsumer {
    private final EditText editText;

    private EditTextValidSetterFive(EditText editText) {
        this.editText = editText;
    }

    static ValueConsumer of(EditText editText){
        return new EditTextValidSetterFive(editText);
    }

    @Override
    public void set(Object value) {
        editText.setValid((Boolean) value);
    }
}
