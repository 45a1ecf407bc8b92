package com.telvivel.welvirix.app.modal_views.object_recognition;

import android.widget.CheckBox;

import rx.functions.Action1;

/**
 * Binds a {@link CheckBox} to a {@link String}, to set the label of a checkbox.
 */
final class CheckBoxLabelBinder implements Action1 {

    private final CheckBox checkBox;

    private CheckBoxLabelBinder(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    static Action1 create(CheckBox checkBox) {
        return new CheckBoxLabelBinder(checkBox);
    }

    @Override
    public void call(Object o) {
        // Sets the label text; the value must be a String or null, or the cast throws.
        checkBox.setText((String) o);
    }
}
