package com.telvivel.welvirix.app.modal_views.object_recognition;

import android.widget.CheckBox;

import rx.functions.Action1;

/**
 * Binds a {@link CheckBox} to a {@link String}, to set the checkbox label.
 */
final class CheckBoxTextBinder implements Action1 {

    private final CheckBox checkBox;

    private CheckBoxTextBinder(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    static Action1 create(CheckBox checkBox) {
        return new CheckBoxTextBinder(checkBox);
    }

    @Override
    public void call(Object o) {
        // Sets the label text; the value must be a String or null, or the cast throws.
        checkBox.setText((String) o);
    }
}
