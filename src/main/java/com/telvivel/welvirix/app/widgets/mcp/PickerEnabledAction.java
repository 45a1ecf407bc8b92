/*
 * Enables or disables the wrapped Picker with each emitted value, cast to Boolean;
 * SimplePickerItemView binds it to the item's UI-enabled state.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.Picker;

import rx.functions.Action1;

final class PickerEnabledAction implements Action1 {
    private final Picker picker;

    private PickerEnabledAction(Picker picker) {
        this.picker = picker;
    }

    static Action1 create(Picker picker) {
        return new PickerEnabledAction(picker);
    }

    @Override
    public void call(Object o) {
        picker.setEnabled((Boolean) o);
    }
}
