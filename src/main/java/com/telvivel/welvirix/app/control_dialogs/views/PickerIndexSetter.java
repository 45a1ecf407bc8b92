/*
 * Drives a Picker's selection from a stream. Call casts each value to Integer and passes it to
 * setSelectedIndex, and a value that is not an Integer throws ClassCastException.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import com.telvivel.welvirix.app.widgets.Picker;

import rx.functions.Action1;

final class PickerIndexSetter implements Action1 {

    private final Picker picker;

    private PickerIndexSetter(final Picker picker) {
        this.picker = picker;
    }

    static Action1 create(final Picker picker) {
        return new PickerIndexSetter(picker);
    }

    @Override
    public void call(final Object index) {
        this.picker.setSelectedIndex((Integer) index);
    }
}
