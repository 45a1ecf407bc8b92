/*
 * Value consumer that writes each received String into a TextView; bound to the error property, an
 * empty value blanks the label.
 */
package com.telvivel.welvirix.app.password_recovery;

import android.widget.TextView;

import reactive.bindings.property.ValueConsumer;

final class ErrorTextAction implements ValueConsumer {
    private final TextView view;

    private ErrorTextAction(TextView view) {
        this.view = view;
    }

    static ValueConsumer create(TextView view) {
        return new ErrorTextAction(view);
    }

    @Override
    public void set(Object o) {
        view.setText((String) o);
    }
}
