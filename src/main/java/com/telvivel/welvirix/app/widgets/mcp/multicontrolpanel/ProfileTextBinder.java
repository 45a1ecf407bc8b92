/*
 * Adapts a TextView into an Action1 callback: each string delivered to call replaces the view's
 * text, so the callback must run on the main thread.
 */
package com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel;

import android.widget.TextView;

import rx.functions.Action1;

final class ProfileTextBinder implements Action1<String> {
    private final TextView textView;

    private ProfileTextBinder(final TextView textView) {
        this.textView = textView;
    }

    static Action1<String> create(final TextView textView) {
        return new ProfileTextBinder(textView);
    }

    @Override
    public void call(final String title) {
        textView.setText(title);
    }
}
