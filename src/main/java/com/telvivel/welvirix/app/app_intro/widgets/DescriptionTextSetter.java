package com.telvivel.welvirix.app.app_intro.widgets;

import android.widget.TextView;

import rx.d.c_2;

/**
 * Sets the description text; the value must be a String.
 */
final class DescriptionTextSetter implements c_2 {
    private final TextView textView;

    private DescriptionTextSetter(TextView textView) {
        this.textView = textView;
    }

    static c_2 create(TextView textView) {
        return new DescriptionTextSetter(textView);
    }

    @Override
    public void call(Object object) {
        textView.setText((String) object);
    }
}
