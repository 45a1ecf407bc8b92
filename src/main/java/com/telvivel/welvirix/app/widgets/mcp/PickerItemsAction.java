/*
 * Rx callback that replaces a Picker's labels with each emitted list of strings. PickerItemView
 * binds it to the model's localized valid values. The cast checks only the List type, not its
 * elements.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.Picker;

import java.util.List;

import rx.functions.Action1;

final class PickerItemsAction implements Action1 {

    private final Picker picker;

    private PickerItemsAction(Picker picker) {
        this.picker = picker;
    }

    static Action1 of(Picker picker) {
        return new PickerItemsAction(picker);
    }

    @Override
    public void call(Object o) {
        //noinspection unchecked
        picker.setItems((List<String>) o);

    }
}
