package com.telvivel.welvirix.app.modal_views.object_recognition;

import android.widget.CheckBox;

import reactive.bindings.property.ValueConsumer;

/**
 * Binds a {@link CheckBox} to a Boolean value, indicating if it is checked or not.
 */
final class CheckBoxCheckedBinder implements ValueConsumer {

    private final CheckBox checkBox;

    private CheckBoxCheckedBinder(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    static ValueConsumer create(CheckBox checkBox) {
        return new CheckBoxCheckedBinder(checkBox);
    }

    @Override
    public void set(Object o) {
        // A null value fails on unboxing with a NullPointerException, and a non-Boolean value
        // fails on the cast.
        checkBox.setChecked((Boolean) o);
    }
}
