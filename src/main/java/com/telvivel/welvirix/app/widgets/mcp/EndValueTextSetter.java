/*
 * Rx action that casts each emitted value to String and writes it to the wrapped TextView; the
 * private constructor leaves create as the only factory.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.widget.TextView;

import rx.functions.Action1;

final class EndValueTextSetter implements Action1 {
    private final TextView textView;

    private EndValueTextSetter(TextView textView) {
        this.textView = textView;
    }

    static Action1 create(TextView textView) {
        return new EndValueTextSetter(textView);
    }

    @Override
    public void call(Object object) {
        textView.setText((String) object);
    }
}
