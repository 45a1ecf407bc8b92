/*
 * Wraps an IconCheckBox as an Rx Action1 whose call hands each Boolean to the box's setChecked;
 * instances come only from create.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.IconCheckBox;

import rx.functions.Action1;

final class CheckBoxCheckedAction implements Action1<Boolean> {
    private final IconCheckBox checkBox;

    private CheckBoxCheckedAction(IconCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    static Action1<Boolean> create(IconCheckBox checkBox) {
        return new CheckBoxCheckedAction(checkBox);
    }

    @Override
    public void call(Boolean checked) {
        checkBox.setChecked(checked);
    }
}
