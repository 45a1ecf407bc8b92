/*
 * Value consumer that writes each received value, cast to String, into a TextView; the recovery
 * screen uses it to mirror the entered email in its label.
 */
package com.telvivel.welvirix.app.password_recovery;

import android.widget.TextView;

import reactive.bindings.property.ValueConsumer;

final class EmailLabelTextAction implements ValueConsumer {
    private final TextView view;

    private EmailLabelTextAction(TextView view) {
        this.view = view;
    }

    static ValueConsumer create(TextView view) {
        return new EmailLabelTextAction(view);
    }

    @Override
    public void set(Object o) {
        view.setText((String) o);
    }
}
