package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.IconCheckBox;

import rx.functions.Action1;

/**
 *
 * Sets the value of a 'boolean' source flag to an {@link IconCheckBox}
 */
final class CheckBoxCheckedBinder implements Action1 {
    private final IconCheckBox box;

    private CheckBoxCheckedBinder(IconCheckBox box) {
        this.box = box;
    }

    /**
     * Values must be non-null Booleans; a null is unboxed and throws.
     */
    static Action1 create(IconCheckBox box) {
        return new CheckBoxCheckedBinder(box);
    }

    @Override
    public void call(Object checked) {
        box.setChecked((Boolean) checked);
    }
}
