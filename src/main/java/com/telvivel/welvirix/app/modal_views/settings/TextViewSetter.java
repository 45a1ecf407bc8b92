/*
 * Rx Action1 that casts each emitted value to String and sets it as the wrapped TextView's text; a
 * non-String value throws ClassCastException.
 */
package com.telvivel.welvirix.app.modal_views.settings;

import android.widget.TextView;

import rx.functions.Action1;

final class TextViewSetter implements Action1 {
    private final TextView textView;

    private TextViewSetter(TextView textView) {
        this.textView = textView;
    }

    static Action1 create(TextView textView) {
        return new TextViewSetter(textView);
    }

    @Override
    public void call(Object o) {
        textView.setText((String) o);
    }
}
