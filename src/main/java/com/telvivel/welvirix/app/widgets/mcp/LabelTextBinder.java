/*
 * Rx action that sets each emitted value as the text of a TextView, used for item labels.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.widget.TextView;

import rx.functions.Action1;

final class LabelTextBinder implements Action1 {

    private final TextView textView;

    private LabelTextBinder(final TextView textView) {
        this.textView = textView;
    }

    static Action1 create(final TextView textView) {
        return new LabelTextBinder(textView);
    }

    @Override
    public void call(final Object label) {
        // Any non-String value fails the cast with ClassCastException.
        textView.setText((String) label);
    }

}
