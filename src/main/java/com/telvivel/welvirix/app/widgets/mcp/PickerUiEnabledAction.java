/*
 * Rx callback that sets a Picker's enabled state from each emitted Boolean; NumericItemView binds
 * it to the model's isUiEnabled stream.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.Picker;

import rx.functions.Action1;

final class PickerUiEnabledAction implements Action1 {

    private final Picker picker;

    private PickerUiEnabledAction(Picker picker) {
        this.picker = picker;
    }

    static Action1 of(Picker picker) {
        return new PickerUiEnabledAction(picker);
    }

    @Override
    public void call(Object o) {
        // The Boolean is unboxed for setEnabled, so a null value throws.
        picker.setEnabled((Boolean) o);
    }
}
