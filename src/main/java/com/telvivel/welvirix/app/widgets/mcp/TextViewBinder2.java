/*
 * Rx callback that sets each emitted String as the text of one TextView; McpOptionsItem binds its
 * title label with it.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.widget.TextView;

import rx.functions.Action1;

/**
 * Binds observable text value to text-view
 */
final class TextViewBinder2 implements Action1 {
    private final TextView textView;

    private TextViewBinder2(TextView textView) {
        this.textView = textView;
    }

    static Action1 bindTo(TextView textView) {
        return new TextViewBinder2(textView);
    }

    @Override
    public void call(Object text) {
        // A null value passes through the cast, and other non-String types throw.
        textView.setText((String)text);
    }
}
