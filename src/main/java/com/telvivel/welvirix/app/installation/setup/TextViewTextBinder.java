/*
 * An RxJava Action1 that sets each emitted value, cast to String, as a TextView's text. A non-null
 * emission that is not a String throws ClassCastException.
 */
package com.telvivel.welvirix.app.installation.setup;

import android.widget.TextView;

import rx.functions.Action1;

final class TextViewTextBinder implements Action1 {

    private final TextView textView;

    private TextViewTextBinder(TextView textView) {
        this.textView = textView;
    }

    static Action1 of(TextView textView) {
        return new TextViewTextBinder(textView);
    }

    @Override
    public void call(Object o) {
        textView.setText((String) o);
    }
}
