/*
 * Exposes a Picker as an RxJava Action1 whose call replaces the picker's items with each emitted
 * list of strings; get instances only through create.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.Picker;

import java.util.List;

import rx.functions.Action1;

final class PickerItemsSetter implements Action1<List<String>> {
    private final Picker picker;

    private PickerItemsSetter(Picker picker) {
        this.picker = picker;
    }

    static Action1<List<String>> create(Picker picker) {
        return new PickerItemsSetter(picker);
    }

    @Override
    public void call(List<String> strings) {
        picker.setItems(strings);
    }
}
