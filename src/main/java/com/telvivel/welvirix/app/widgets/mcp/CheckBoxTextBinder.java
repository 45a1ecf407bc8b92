package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.IconCheckBox;

import rx.functions.Action1;

/**
 *
 * Sets the value of a 'string' source to an {@link IconCheckBox}
 */
final class CheckBoxTextBinder implements Action1 {
    private final IconCheckBox box;

    private CheckBoxTextBinder(IconCheckBox box) {
        this.box = box;
    }

    /**
     * Applies text to the check box; values must be Strings or null.
     */
    static Action1 create(IconCheckBox box) {
        return new CheckBoxTextBinder(box);
    }

    @Override
    public void call(Object o) {
        box.setText((String) o);
    }
}
