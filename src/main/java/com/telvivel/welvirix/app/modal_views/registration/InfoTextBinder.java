/*
 * Wraps a TextView as an RxJava Action1 of String, so each string emitted by a subscribed
 * Observable becomes the view's displayed text, replacing the previous one.
 */
package com.telvivel.welvirix.app.modal_views.registration;

import android.widget.TextView;

import rx.functions.Action1;

final class InfoTextBinder implements Action1<String> {
    private final TextView textView;

    private InfoTextBinder(TextView textView) {
        this.textView = textView;
    }

    static Action1<String> create(TextView textView) {
        return new InfoTextBinder(textView);
    }

    @Override
    public void call(String infoText) {
        textView.setText(infoText);
    }
}
