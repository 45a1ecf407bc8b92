/*
 * Rx action that sets each emitted value, cast to String, as a TextView's text; it backs the
 * overview status label.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fragments;

import android.widget.TextView;

import rx.functions.Action1;

final class StatusTextAction implements Action1 {
    private final TextView textView;

    private StatusTextAction(TextView textView) {
        this.textView = textView;
    }

    static Action1 create(TextView textView) {
        return new StatusTextAction(textView);
    }

    @Override
    public void call(Object text) {
        textView.setText((String) text);
    }
}
