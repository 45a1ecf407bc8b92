/*
 * Rx action that casts each emitted value to CharSequence and sets it as the wrapped checkbox's
 * label; instances are built only through create.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.widget.CheckBox;

import rx.functions.Action1;

final class CheckBoxTextSetter implements Action1 {
    private final CheckBox checkBox;

    private CheckBoxTextSetter(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    static Action1 create(CheckBox checkBox) {
        return new CheckBoxTextSetter(checkBox);
    }

    @Override
    public void call(Object text) {
        checkBox.setText((CharSequence) text);
    }
}
