package com.telvivel.welvirix.app.modal_views.object_recognition;

import android.widget.CheckBox;

import reactive.bindings.property.ValueConsumer;

/**
 * Binds a {@link CheckBox} to a boolean, to change the checkbox state.
 */
final class CheckBoxStateBinder implements ValueConsumer {

    private final CheckBox checkBox;

    private CheckBoxStateBinder(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    static ValueConsumer create(CheckBox checkBox) {
        return new CheckBoxStateBinder(checkBox);
    }

    @Override
    public void set(Object o) {
        // A null value fails on unboxing, and any non-Boolean value fails on the cast.
        checkBox.setChecked((Boolean) o);
    }
}
