/*
 * Action1 adapter that casts each emitted value to String and sets it as the IconTextView's text.
 * DoubleOptionTimeItemView feeds it the start time stream, and a null passes the cast unchanged.
 */
package com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class StartTimeTextBinder implements Action1 {
    private final IconTextView textView;

    private StartTimeTextBinder(IconTextView textView) {
        this.textView = textView;
    }

    static Action1 create(IconTextView textView) {
        return new StartTimeTextBinder(textView);
    }

    @Override
    public void call(Object startTime) {
        this.textView.setText((String) startTime);
    }
}
