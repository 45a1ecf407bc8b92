package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.Picker;

import rx.d.c_2;

/**
 * Adapter that selects the emitted index; a null value throws when it is unboxed.
 */
final class PickerSelectionAction implements c_2 {

    private final Picker picker;

    private PickerSelectionAction(Picker picker) {
        this.picker = picker;
    }

    static c_2 of(Picker picker) {
        return new PickerSelectionAction(picker);
    }

    @Override
    public void call(Object o) {
        picker.setSelectedIndex((int) o);
    }
}
