package com.telvivel.welvirix.app.settings.generic.list_items;

import android.widget.TextView;

import reactive.bindings.property.ValueConsumer;

/**
 * Transfers text string updates to TextView view.
 */
final class TextViewValueSetter implements ValueConsumer {
    private final TextView target;

    private TextViewValueSetter(TextView target) {
        this.target = target;
    }

    static ValueConsumer create(TextView target) {
        return new TextViewValueSetter(target);
    }

    /**
     * The value must be a String or null; any other type throws ClassCastException.
     */
    @Override
    public void set(Object newText) {
        target.setText((String) newText);
    }
}
