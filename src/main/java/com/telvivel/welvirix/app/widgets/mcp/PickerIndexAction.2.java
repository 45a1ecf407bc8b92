package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.Picker;

import rx.functions.Action1;

/**
 * Adapter that sets the picker's selected index; unboxing a null value throws.
 */
final class PickerIndexAction implements Action1<Integer> {
    private final Picker picker;

    private PickerIndexAction(Picker picker) {
        this.picker = picker;
    }

    static Action1<Integer> create(Picker picker) {
        return new PickerIndexAction(picker);
    }

    @Override
    public void call(Integer index) {
        picker.setSelectedIndex(index);
    }
}
