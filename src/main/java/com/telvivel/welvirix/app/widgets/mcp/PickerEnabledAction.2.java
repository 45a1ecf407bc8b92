package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.Picker;

import rx.functions.Action1;

/**
 * Adapter that sets the picker's enabled state; unboxing a null value throws.
 */
final class PickerEnabledAction implements Action1<Boolean> {
    private final Picker picker;

    private PickerEnabledAction(Picker picker) {
        this.picker = picker;
    }

    static Action1<Boolean> create(Picker picker) {
        return new PickerEnabledAction(picker);
    }

    @Override
    public void call(Boolean enabled) {
        picker.setEnabled(enabled);
    }
}
