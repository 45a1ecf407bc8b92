/*
 * Binds a String stream to any TextView; the overview fragment uses it for the status label text.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import android.widget.TextView;

import rx.functions.Action1;

final class TextViewTextSetter implements Action1 {

    private final TextView textView;

    private TextViewTextSetter(final TextView inTextView) {
        textView = inTextView;
    }

    static Action1 create(final TextView inTextView) {
        return new TextViewTextSetter(inTextView);
    }

    @Override
    public void call(final Object text) {
        // A non-String value throws ClassCastException; null passes through to setText.
        textView.setText((String)text);
    }
}
