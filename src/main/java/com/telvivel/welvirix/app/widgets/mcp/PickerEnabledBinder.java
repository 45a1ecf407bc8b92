/*
 * Enables or disables one Picker from each boolean value the stream emits.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.Picker;

import rx.functions.Action1;

final class PickerEnabledBinder implements Action1 {
    private final Picker picker;

    private PickerEnabledBinder(Picker picker) {
        this.picker = picker;
    }

    static Action1 create(Picker picker) {
        return new PickerEnabledBinder(picker);
    }

    @Override
    public void call(Object isEnabled) {
        // The value is cast to Boolean, and a null value cannot be unboxed.
        picker.setEnabled((Boolean) isEnabled);
    }
}
