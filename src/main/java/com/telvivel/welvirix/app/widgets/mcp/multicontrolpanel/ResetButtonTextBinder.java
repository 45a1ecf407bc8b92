/*
 * Action1 adapter that casts each emitted value to String and sets it as the TextView's text;
 * StopwatchItemView uses it for the reset button label.
 */
package com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel;

import android.widget.TextView;

import rx.functions.Action1;

final class ResetButtonTextBinder implements Action1 {
    private final TextView textView;

    private ResetButtonTextBinder(TextView textView) {
        this.textView = textView;
    }

    static Action1 create(TextView textView) {
        return new ResetButtonTextBinder(textView);
    }

    @Override
    public void call(Object resetText) {
        this.textView.setText((String) resetText);
    }
}
