/*
 * Pushes each emitted value into a Picker as its item list, casting it to a raw List before
 * setItems. Any other type throws ClassCastException.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import com.telvivel.welvirix.app.widgets.Picker;

import rx.functions.Action1;

import java.util.List;

final class PickerItemsSetter implements Action1 {

    private final Picker picker;

    private PickerItemsSetter(final Picker picker) {
        this.picker = picker;
    }

    static Action1 create(final Picker picker) {
        return new PickerItemsSetter(picker);
    }

    @Override
    public void call(final Object value) {
        this.picker.setItems((List) value);
    }
}
