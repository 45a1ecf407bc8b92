/*
 * Rx callback that passes each emitted boolean to Picker.setShowOnlyCurrentValue; NumericItemView
 * feeds it the model's isMultiValued result.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.Picker;

import rx.functions.Action1;

final class PickerCurrentOnlyAction implements Action1 {

    private final Picker picker;

    private PickerCurrentOnlyAction(Picker picker) {
        this.picker = picker;
    }

    static Action1 of(Picker picker) {
        return new PickerCurrentOnlyAction(picker);
    }

    @Override
    public void call(Object o) {
        // This cast unboxes the value, so null throws NullPointerException.
        picker.setShowOnlyCurrentValue((boolean) o);
    }
}
