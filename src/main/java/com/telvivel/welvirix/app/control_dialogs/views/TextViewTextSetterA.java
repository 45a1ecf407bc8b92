/*
 * Binds a TextView's text to a stream of Strings. Create wraps the view, and each call casts the
 * value to String and passes it to setText.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import android.widget.TextView;

import rx.functions.Action1;

final class TextViewTextSetterA implements Action1 {

    private final TextView textView;

    private TextViewTextSetterA(final TextView textView) {
        this.textView = textView;
    }

    static Action1 create(final TextView textView) {
        return new TextViewTextSetterA(textView);
    }

    @Override
    public void call(final Object text) {
        textView.setText((String) text);
    }
}
