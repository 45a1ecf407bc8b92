/*
 * Rx action that copies each emitted value into an IconCheckBox's checked state; create wraps the
 * box, and call applies every value it receives.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.IconCheckBox;

import rx.functions.Action1;

final class CheckBoxCheckedBinder2 implements Action1 {

    private final IconCheckBox checkBox;

    private CheckBoxCheckedBinder2(final IconCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    static Action1 create(final IconCheckBox checkBox) {
        return new CheckBoxCheckedBinder2(checkBox);
    }

    @Override
    public void call(final Object checked) {
        // The cast throws ClassCastException for any value that is not a Boolean.
        checkBox.setChecked((Boolean) checked);
    }
}
