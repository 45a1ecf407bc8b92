package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.Picker;

import java.util.List;

import rx.functions.Action1;

/**
 * Adapter that replaces the picker's items with each emitted list.
 */
final class PickerItemsAction implements Action1<List<String>> {
    private final Picker picker;

    private PickerItemsAction(Picker picker) {
        this.picker = picker;
    }

    static Action1<List<String>> create(Picker picker) {
        return new PickerItemsAction(picker);
    }

    @Override
    public void call(List<String> items) {
        picker.setItems(items);
    }
}
