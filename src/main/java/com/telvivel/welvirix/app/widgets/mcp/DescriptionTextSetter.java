/*
 * Wraps a TextView as an RxJava Action1 that writes each emitted String into it as its text;
 * instances come only from create.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.widget.TextView;

import rx.functions.Action1;

final class DescriptionTextSetter implements Action1<String> {
    private final TextView textView;

    private DescriptionTextSetter(TextView textView) {
        this.textView = textView;
    }

    static Action1<String> create(TextView textView) {
        return new DescriptionTextSetter(textView);
    }

    @Override
    public void call(String s) {
        textView.setText(s);
    }
}
