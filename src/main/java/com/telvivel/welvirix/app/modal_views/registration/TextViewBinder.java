/*
 * Turns a TextView into an RxJava Action1 of String: each string delivered by a subscribed
 * Observable is set as the view's text, the same behaviour as InfoTextBinder.
 */
package com.telvivel.welvirix.app.modal_views.registration;

import android.widget.TextView;

import rx.functions.Action1;

final class TextViewBinder implements Action1<String> {
    private final TextView textView;

    private TextViewBinder(TextView textView) {
        this.textView = textView;
    }

    static Action1<String> create(TextView textView) {
        return new TextViewBinder(textView);
    }

    @Override
    public void call(String text) {
        textView.setText(text);
    }
}
