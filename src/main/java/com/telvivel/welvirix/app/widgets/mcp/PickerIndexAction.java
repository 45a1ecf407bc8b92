/*
 * Rx callback that moves a Picker's selection to each emitted index; PickerItemView binds it to
 * the current value index.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.Picker;

import rx.functions.Action1;

final class PickerIndexAction implements Action1 {
    private final Picker picker;

    private PickerIndexAction(Picker picker) {
        this.picker = picker;
    }

    static Action1 of(Picker picker) {
        return new PickerIndexAction(picker);
    }

    @Override
    public void call(Object o) {
        // The int cast unboxes an Integer, so null throws NullPointerException.
        picker.setSelectedIndex((int) o);
    }
}
