package com.telvivel.welvirix.app.widgets.mcp;

import android.widget.TextView;

import rx.d.c_2;

/**
 * Adapter that writes emitted values into a TextView; any value that is not a String throws
 * ClassCastException.
 */
final class TextViewTextAction2 implements c_2 {

    private final TextView view;

    private TextViewTextAction2(TextView view) {
        this.view = view;
    }

    static c_2 of(TextView view) {
        return new TextViewTextAction2(view);
    }

    @Override
    public void call(Object o) {
        view.setText((String) o);
    }
}
