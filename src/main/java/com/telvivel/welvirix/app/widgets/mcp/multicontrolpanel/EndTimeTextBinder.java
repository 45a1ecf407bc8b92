/*
 * Action1 adapter that casts each emitted value to String and sets it on the IconTextView;
 * DoubleOptionTimeItemView feeds it the combined end time or finish-time-hint text.
 */
package com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class EndTimeTextBinder implements Action1 {
    private final IconTextView textView;

    private EndTimeTextBinder(IconTextView textView) {
        this.textView = textView;
    }

    static Action1 create(IconTextView textView) {
        return new EndTimeTextBinder(textView);
    }

    @Override
    public void call(Object endTime) {
        textView.setText((String) endTime);
    }
}
