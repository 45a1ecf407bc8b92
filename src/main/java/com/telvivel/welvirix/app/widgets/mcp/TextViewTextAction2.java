/*
 * Rx callback that writes each emitted String as a TextView's text. On phones, PickerItemView
 * binds it to the current value title.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.widget.TextView;

import rx.functions.Action1;

final class TextViewTextAction2 implements Action1 {

    private final TextView view;

    private TextViewTextAction2(TextView view) {
        this.view = view;
    }

    static Action1 of(TextView view) {
        return new TextViewTextAction2(view);
    }

    @Override
    public void call(Object o) {
        view.setText((String) o);
    }
}
