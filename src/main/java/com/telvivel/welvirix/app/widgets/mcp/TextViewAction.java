/*
 * Wraps a TextView as an Rx Action1 whose call sets each String as the view's text; create is the
 * only factory.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.widget.TextView;

import rx.functions.Action1;

final class TextViewAction implements Action1<String> {
    private final TextView textView;

    private TextViewAction(TextView textView) {
        this.textView = textView;
    }

    static Action1<String> create(TextView textView) {
        return new TextViewAction(textView);
    }

    @Override
    public void call(String text) {
        textView.setText(text);
    }
}
