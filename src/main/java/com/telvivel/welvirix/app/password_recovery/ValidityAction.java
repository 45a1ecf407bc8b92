/*
 * Value consumer that passes each received Boolean to EditText.setValid. It is fed by the email
 * validator, and a null value fails unboxing with a NullPointerException.
 */
package com.telvivel.welvirix.app.password_recovery;

import reactive.bindings.property.ValueConsumer;

import com.telvivel.welvirix.app.widgets.EditText;

final class ValidityAction implements ValueConsumer {
    private final EditText editText;

    private ValidityAction(EditText editText) {
        this.editText = editText;
    }

    static ValueConsumer create(EditText editText) {
        return new ValidityAction(editText);
    }

    @Override
    public void set(Object o) {
        editText.setValid(((Boolean) o));
    }
}
