/*
 * Rx callback that sets a Picker's selected index from each emitted value, in the same way as
 * PickerIndexAction.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.Picker;

import rx.functions.Action1;

final class PickerSelectionAction implements Action1 {

    private final Picker picker;

    private PickerSelectionAction(Picker picker) {
        this.picker = picker;
    }

    static Action1 of(Picker picker) {
        return new PickerSelectionAction(picker);
    }

    @Override
    public void call(Object o) {
        // The value must be an Integer; null throws when it is unboxed.
        picker.setSelectedIndex((int) o);
    }
}
