/*
 * Wraps a TextView as an RxJava Action1 that displays each emitted String as the value text; build
 * it with create.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.widget.TextView;

import rx.functions.Action1;

final class ValueTextSetter implements Action1<String> {
    private final TextView textView;

    private ValueTextSetter(TextView textView) {
        this.textView = textView;
    }

    static Action1<String> create(TextView textView) {
        return new ValueTextSetter(textView);
    }

    @Override
    public void call(String s) {
        textView.setText(s);
    }
}
