/*
 * Rx action that sets each emitted value as the text of the wrapped TextView.
 */
package com.telvivel.welvirix.app.demo_mode;

import android.widget.TextView;

import rx.functions.Action1;

final class DescriptionTextSetter implements Action1 {
    private final TextView textView;

    private DescriptionTextSetter(final TextView textView) {
        this.textView = textView;
    }

    static Action1 create(final TextView textView) {
        return new DescriptionTextSetter(textView);
    }

    @Override
    public void call(final Object value) {
        // Emitted values must be Strings or null; any other type throws ClassCastException here.
        textView.setText((String) value);
    }
}
