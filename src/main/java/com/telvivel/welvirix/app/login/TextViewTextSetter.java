/*
 * ValueConsumer that casts each value to String and sets it as the text of the wrapped Android
 * TextView. Any other type fails the cast.
 */
package com.telvivel.welvirix.app.login;

import android.widget.TextView;

import reactive.bindings.property.ValueConsumer;

final class TextViewTextSetter implements ValueConsumer {
    private final TextView textView;

    private TextViewTextSetter(TextView textView) {
        this.textView = textView;
    }

    static ValueConsumer create(TextView textView) {
        return new TextViewTextSetter(textView);
    }

    @Override
    public void set(Object value) {
        textView.setText(((String) value));
    }
}
