/*
 * Writes each emitted value, cast to String, into one TextView. The cleaning extension binds its
 * stage text with it.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.widget.TextView;

import rx.functions.Action1;

final class TextViewTextBinder implements Action1 {
    private final TextView textView;

    private TextViewTextBinder(TextView textView) {
        this.textView = textView;
    }

    static Action1 create(TextView textView) {
        return new TextViewTextBinder(textView);
    }

    @Override
    public void call(Object text) {
        textView.setText((String) text);
    }
}
