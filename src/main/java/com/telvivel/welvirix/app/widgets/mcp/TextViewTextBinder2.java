/*
 * Rx action that sets each emitted value as the text of a TextView, used for the description in
 * the options grid.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.widget.TextView;

import rx.functions.Action1;

final class TextViewTextBinder2 implements Action1 {

    private final TextView textView;

    private TextViewTextBinder2(final TextView textView) {
        this.textView = textView;
    }

    static Action1 create(final TextView view) {
        return new TextViewTextBinder2(view);
    }

    @Override
    public void call(final Object text) {
        // Any non-String value fails the cast with ClassCastException.
        textView.setText((String) text);
    }
}
