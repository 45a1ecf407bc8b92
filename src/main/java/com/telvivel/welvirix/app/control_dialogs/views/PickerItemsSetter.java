package com.telvivel.welvirix.app.control_dialogs.views;

import com.telvivel.welvirix.app.widgets.Picker;

import rx.d.c_2;

import java.util.List;

/**
 * Forwards each emitted value to the picker as its items; a non-List value makes the cast throw.
 */
final class PickerItemsSetter implements c_2 {

    private final Picker picker;

    private PickerItemsSetter(final Picker picker) {
        this.picker = picker;
    }

    static c_2 create(final Picker picker) {
        return new PickerItemsSetter(picker);
    }

    @Override
    public void call(final Object value) {
        this.picker.setItems((List) value);
    }
}
