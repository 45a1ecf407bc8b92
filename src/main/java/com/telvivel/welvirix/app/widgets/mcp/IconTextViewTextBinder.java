/*
 * Rx action that sets each emitted value as the text of an IconTextView.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class IconTextViewTextBinder implements Action1 {

    private final IconTextView textView;

    private IconTextViewTextBinder(final IconTextView textView) {
        this.textView = textView;
    }

    static Action1 create(final IconTextView view) {
        return new IconTextViewTextBinder(view);
    }

    @Override
    public void call(final Object text) {
        // Any non-String value fails the cast with ClassCastException.
        textView.setText((String) text);
    }
}
