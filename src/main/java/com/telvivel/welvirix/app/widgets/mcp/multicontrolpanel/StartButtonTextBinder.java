/*
 * Action1 adapter that casts each emitted value to String and sets it as the TextView's text;
 * StopwatchItemView uses it for the start button label.
 */
package com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel;

import android.widget.TextView;

import rx.functions.Action1;

final class StartButtonTextBinder implements Action1 {
    private final TextView textView;

    private StartButtonTextBinder(TextView textView) {
        this.textView = textView;
    }

    static Action1 create(TextView textView) {
        return new StartButtonTextBinder(textView);
    }

    @Override
    public void call(Object startText) {
        this.textView.setText((String) startText);
    }
}
