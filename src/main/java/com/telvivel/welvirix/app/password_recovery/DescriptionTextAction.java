/*
 * Value consumer that writes each received value, cast to String, into a TextView; the recovery
 * screen binds it to the view model's description property.
 */
package com.telvivel.welvirix.app.password_recovery;

import android.widget.TextView;

import reactive.bindings.property.ValueConsumer;

final class DescriptionTextAction implements ValueConsumer {
    private final TextView view;

    private DescriptionTextAction(TextView view) {
        this.view = view;
    }

    static ValueConsumer create(TextView view) {
        return new DescriptionTextAction(view);
    }

    @Override
    public void set(Object o) {
        view.setText((String) o);
    }
}
