/*
 * Action1 adapter that casts each emitted value to String and sets it as the TextView's text;
 * DurationItemView binds it to the model title when a title view exists.
 */
package com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel;

import android.widget.TextView;

import rx.functions.Action1;

final class DurationTitleTextBinder implements Action1 {
    private final TextView textView;

    private DurationTitleTextBinder(TextView textView) {
        this.textView = textView;
    }

    static Action1 create(TextView textView) {
        return new DurationTitleTextBinder(textView);
    }

    @Override
    public void call(Object title) {
        this.textView.setText((String) title);
    }
}
