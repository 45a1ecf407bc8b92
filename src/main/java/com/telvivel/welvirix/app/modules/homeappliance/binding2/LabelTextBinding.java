package com.telvivel.welvirix.app.modules.homeappliance.binding2;

import android.widget.TextView;

import rx.functions.Action1;

/**
 * Rx action that writes emitted Strings into a TextView. Other types throw a ClassCastException.
 * Android views must be updated on the main thread.
 */
final class LabelTextBinding implements rx.functions.Action1<Object> {

    private final TextView textView;

    private LabelTextBinding(TextView textView) {
        this.textView = textView;
    }

    /**
     * Creates a {@code LabelTextBinding} for the given {@link TextView}
     *
     * @param textView A {@link TextView} to which the text will be set
     * @return An {@code Action1<Object>} that wraps the given {@link TextView}
     */
    static Action1<Object> create(TextView textView) {
        return new LabelTextBinding(textView);
    }

    @Override
    public void call(Object text) {
        // Casts to String, so a CharSequence that is not a String throws here.
        textView.setText((String) text);
    };
}
