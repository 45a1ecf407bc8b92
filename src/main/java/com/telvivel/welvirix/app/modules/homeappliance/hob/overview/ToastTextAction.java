/*
 * Raw Action1 that sets a TextView's text from each value it receives, used here for the toast
 * title.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hob.overview;

import android.widget.TextView;

import rx.functions.Action1;

/**
 * Action handling TextView text.
 */
final class ToastTextAction implements Action1 {

    private final TextView textView;

    private ToastTextAction(TextView textView) {
        this.textView = textView;

    }

    static Action1 create(TextView textView) {
        return new ToastTextAction(textView);
    }

    @Override
    public void call(Object text) {
        // The value must be a String or null; any other type fails the cast with
        // ClassCastException.
        textView.setText((String) text);
    }
}
