/*
 * Rx action that casts each emitted value to Boolean and applies it as the wrapped checkbox's
 * enabled state; instances are built only through create.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.widget.CheckBox;

import rx.functions.Action1;

final class CheckBoxEnabledSetter implements Action1 {
    private final CheckBox checkBox;

    private CheckBoxEnabledSetter(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    static Action1 create(CheckBox checkBox) {
        return new CheckBoxEnabledSetter(checkBox);
    }

    @Override
    public void call(Object enabled) {
        checkBox.setEnabled((Boolean) enabled);
    }
}
