/*
 * Action1 adapter that casts each emitted value to String and shows it in the TextView;
 * StopwatchItemView binds it to the elapsed time stream.
 */
package com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel;

import android.widget.TextView;

import rx.functions.Action1;

final class ElapsedTimeTextBinder implements Action1 {
    private final TextView textView;

    private ElapsedTimeTextBinder(TextView textView) {
        this.textView = textView;
    }

    static Action1 create(TextView textView) {
        return new ElapsedTimeTextBinder(textView);
    }

    @Override
    public void call(Object elapsedText) {
        this.textView.setText((String) elapsedText);
    }
}
