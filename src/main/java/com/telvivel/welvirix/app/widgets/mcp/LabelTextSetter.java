/*
 * Wraps a TextView as an RxJava Action1 whose call sets each emitted String as the label text;
 * build it through create.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.widget.TextView;

import rx.functions.Action1;

final class LabelTextSetter implements Action1<String> {
    private final TextView textView;

    private LabelTextSetter(TextView textView) {
        this.textView = textView;
    }

    static Action1<String> create(TextView textView) {
        return new LabelTextSetter(textView);
    }

    @Override
    public void call(String s) {
        textView.setText(s);
    }
}
