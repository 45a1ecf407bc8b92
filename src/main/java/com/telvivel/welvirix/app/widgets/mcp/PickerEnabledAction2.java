/*
 * Rx callback that enables or disables a Picker from each emitted Boolean; PickerItemView binds it
 * to isUiEnabled.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.Picker;

import rx.functions.Action1;

final class PickerEnabledAction2 implements Action1 {

    private final Picker picker;

    private PickerEnabledAction2(Picker picker) {
        this.picker = picker;
    }

    static Action1 of(Picker picker) {
        return new PickerEnabledAction2(picker);
    }

    @Override
    public void call(Object o) {
        // The Boolean is unboxed for setEnabled, so a null value throws NullPointerException.
        picker.setEnabled((Boolean) o);
    }
}
