/*
 * Rx Action1 that casts each emitted value to String and sets it as the TextView's text. Any other
 * type fails the cast.
 */
package com.telvivel.welvirix.app.app_intro.widgets;

import android.widget.TextView;

import rx.functions.Action1;

final class TitleTextSetter implements Action1 {
    private final TextView textView;

    private TitleTextSetter(TextView textView) {
        this.textView = textView;
    }

    static Action1 create(TextView textView) {
        return new TitleTextSetter(textView);
    }

    @Override
    public void call(Object object) {
        textView.setText((String) object);
    }
}
