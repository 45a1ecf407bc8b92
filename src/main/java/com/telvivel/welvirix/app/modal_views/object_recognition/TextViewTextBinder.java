/*
 * Copies each String it is called with into the text of a single TextView, acting as an RxJava
 * Action1.
 */
package com.telvivel.welvirix.app.modal_views.object_recognition;

import android.widget.TextView;

import rx.functions.Action1;

/**
 * Binds a {@link TextView} to a {@link String}.
 */
final class TextViewTextBinder implements Action1 {

    private final TextView textView;

    private TextViewTextBinder(TextView textView) {
        this.textView = textView;
    }

    static Action1 create(TextView textView) {
        return new TextViewTextBinder(textView);
    }

    @Override
    public void call(Object o) {
        // The cast accepts only String or null, so binding another value type throws a
        // ClassCastException.
        textView.setText((String) o);
    }
}
