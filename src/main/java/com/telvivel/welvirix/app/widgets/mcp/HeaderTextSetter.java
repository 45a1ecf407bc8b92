/*
 * Rx action that casts each emitted value to CharSequence and sets it as the wrapped TextView's
 * text; instances are built only through create.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.widget.TextView;

import rx.functions.Action1;

final class HeaderTextSetter implements Action1 {
    private final TextView textView;

    private HeaderTextSetter(TextView textView) {
        this.textView = textView;
    }

    static Action1 create(TextView textView) {
        return new HeaderTextSetter(textView);
    }

    @Override
    public void call(Object text) {
        textView.setText((CharSequence) text);
    }
}
