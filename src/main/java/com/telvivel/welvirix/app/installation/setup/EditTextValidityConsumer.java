/*
 * Adapts a reactive-bindings ValueConsumer to one EditText: each value passed to set is cast to
 * Boolean and forwarded to setValid. Instances come only from the of factory.
 */
package com.telvivel.welvirix.app.installation.setup;

import reactive.bindings.property.ValueConsumer;

import com.telvivel.welvirix.app.widgets.EditText;

final class EditTextValidityConsumer implements ValueConsumer {

    private final EditText editText;

    private EditTextValidityConsumer(EditText editText) {
        this.editText = editText;
    }

    static ValueConsumer of(EditText editText) {
        return new EditTextValidityConsumer(editText);
    }

    @Override
    public void set(Object value) {
        // The unchecked cast throws ClassCastException for any non-null value that is not a
        // Boolean.
        this.editText.setValid((Boolean) value);
    }
}
