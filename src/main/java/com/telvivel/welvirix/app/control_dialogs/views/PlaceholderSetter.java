/*
 * Adapts a NewEditText into an Action1 that sets each value it receives as the field's
 * placeholder, so a placeholder stream can be bound straight to the field.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import com.telvivel.welvirix.app.widgets.NewEditText;

import rx.functions.Action1;

final class PlaceholderSetter implements Action1 {

    private final NewEditText editText;

    private PlaceholderSetter(NewEditText editText) {
        this.editText = editText;
    }

    static Action1 wrap(NewEditText editText) {
        return new PlaceholderSetter(editText);
    }

    @Override
    public void call(Object value) {
        // Values must be Strings or null; any other type fails this cast with a
        // ClassCastException.
        editText.setPlaceholder((String) value);
    }
}
