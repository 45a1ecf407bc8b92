/*
 * Sets each emitted value, cast to String, as the wrapped TextView's text; AbstractMcpItemView
 * uses it for the tablet title label.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.widget.TextView;

import rx.functions.Action1;

final class TextViewTextAction implements Action1 {
    private final TextView textView;

    private TextViewTextAction(TextView textView) {
        this.textView = textView;
    }

    static Action1 create(TextView textView) {
        return new TextViewTextAction(textView);
    }

    @Override
    public void call(Object o) {
        textView.setText((String) o);
    }
}
