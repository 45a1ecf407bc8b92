package com.telvivel.welvirix.app.installation.setup;

import android.widget.TextView;

import rx.functions.Action1;

/**
 * Binding action setting the text of the given {@link TextView}.
 */

final class TextSetter implements Action1 {

    private final TextView textView;

    private TextSetter(TextView textView) {
        this.textView = textView;
    }

    /**
     * Returns the raw Action1 type so it can be passed straight to the binder.
     */
    static Action1 create(TextView textView) {
        return new TextSetter(textView);
    }

    @Override
    public void call(Object t) {
        // Each emitted value must be a String or null; any other type throws ClassCastException.
        textView.setText((String) t);
    }
}
