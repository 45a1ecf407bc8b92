/*
 * Rx action that sets each emitted value as the text of a TextView, meant for item titles.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.widget.TextView;

import rx.functions.Action1;

final class TitleTextBinder implements Action1 {

    private final TextView textView;

    private TitleTextBinder(final TextView textView) {
        this.textView = textView;
    }

    static Action1 create(final TextView view) {
        return new TitleTextBinder(view);
    }

    @Override
    public void call(final Object title) {
        // Any non-String value fails the cast with ClassCastException.
        textView.setText((String) title);
    }
}
