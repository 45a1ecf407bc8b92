/*
 * Raw Action1 that writes each received value into a TextView as its text.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hob.overview;

import android.widget.TextView;

import rx.functions.Action1;

/**
 * Action handling TextView text.
 */
final class OverviewTextAction implements Action1 {

    private final TextView textView;

    private OverviewTextAction(TextView textView) {
        this.textView = textView;

    }

    static Action1 create(TextView textView) {
        return new OverviewTextAction(textView);
    }

    @Override
    public void call(Object text) {
        // Each value is cast to String, so a value of another type throws ClassCastException.
        textView.setText((String) text);
    }
}
