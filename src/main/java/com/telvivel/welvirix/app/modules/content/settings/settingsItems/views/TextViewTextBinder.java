/*
 * Writes each emitted String into a standard Android TextView, acting as the RxJava subscriber for
 * an observable text stream.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.widget.TextView;

import rx.functions.Action1;

final class TextViewTextBinder implements Action1<String> {
    private final TextView textView;

    private TextViewTextBinder(final TextView textView) {
        this.textView = textView;
    }

    static Action1<String> create(final TextView textView) {
        return new TextViewTextBinder(textView);
    }

    @Override
    public void call(final String value) {
        // Every emission replaces the previous text; the string reaches setText unchanged.
        textView.setText(value);
    }
}
