/*
 * Writes each String it receives as the label text of one CheckBox, acting as an RxJava Action1
 * callback.
 */
package com.telvivel.welvirix.app.modal_views.object_recognition;

import android.widget.CheckBox;

import rx.functions.Action1;

/**
 * Binds a {@link CheckBox} set the checkbox title.
 */
final class CheckBoxTitleBinder implements Action1 {

    private final CheckBox checkBox;

    private CheckBoxTitleBinder(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    static Action1 create(CheckBox checkBox) {
        return new CheckBoxTitleBinder(checkBox);
    }

    @Override
    public void call(Object o) {
        // A value that is not a String fails this cast with a ClassCastException.
        checkBox.setText((String) o);
    }
}
