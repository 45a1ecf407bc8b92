/*
 * Rx action that replaces a Picker's items with each emitted list.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.Picker;

import java.util.List;

import rx.functions.Action1;

final class PickerItemsBinder implements Action1 {

    private final Picker picker;

    private PickerItemsBinder(final Picker picker) {
        this.picker = picker;
    }

    static Action1 create(final Picker picker) {
        return new PickerItemsBinder(picker);
    }

    @Override
    public void call(final Object items) {
        // The cast is unchecked, so a list holding non-String elements is not rejected here.
        picker.setItems((List<String>) items);
    }
}
