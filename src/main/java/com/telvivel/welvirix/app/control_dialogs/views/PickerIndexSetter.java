package com.telvivel.welvirix.app.control_dialogs.views;

import com.telvivel.welvirix.app.widgets.Picker;

import rx.d.c_2;

/**
 * Forwards each emitted value to the picker as its selected index; a non-Integer value makes the
 * cast throw.
 */
final class PickerIndexSetter implements c_2 {

    private final Picker picker;

    private PickerIndexSetter(final Picker picker) {
        this.picker = picker;
    }

    static c_2 create(final Picker picker) {
        return new PickerIndexSetter(picker);
    }

    @Override
    public void call(final Object index) {
        this.picker.setSelectedIndex((Integer) index);
    }
}
