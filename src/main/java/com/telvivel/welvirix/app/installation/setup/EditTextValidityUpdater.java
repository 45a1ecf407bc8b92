/*
 * Forwards each value given to set, cast to Boolean, to the wrapped EditText's setValid. The
 * private constructor leaves the static of factory as the only way to create one.
 */
package com.telvivel.welvirix.app.installation.setup;

import reactive.bindings.property.ValueConsumer;

import com.telvivel.welvirix.app.widgets.EditText;

final class EditTextValidityUpdater implements ValueConsumer {

    private final EditText editText;

    private EditTextValidityUpdater(EditText editText) {
        this.editText = editText;
    }

    static ValueConsumer of(EditText editText) {
        return new EditTextValidityUpdater(editText);
    }

    @Override
    public void set(Object value) {
        // A non-null value that is not a Boolean fails here with ClassCastException.
        this.editText.setValid((Boolean) value);
    }
}
