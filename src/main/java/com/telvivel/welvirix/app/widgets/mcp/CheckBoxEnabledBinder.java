package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.IconCheckBox;

import rx.functions.Action1;

/**
 *
 * Applies the value of a 'boolean' source flag to an {@link IconCheckBox}'s enable state.
 */
final class CheckBoxEnabledBinder implements Action1 {
    private final IconCheckBox box;

    private CheckBoxEnabledBinder(IconCheckBox box) {
        this.box = box;
    }

    /**
     * Values must be non-null Booleans; a null is unboxed and throws when the enabled state is
     * applied.
     */
    static Action1 create(IconCheckBox box) {
        return new CheckBoxEnabledBinder(box);
    }

    @Override
    public void call(Object enabled) {
        box.setEnabled((Boolean) enabled);
    }
}
