package com.telvivel.welvirix.app.modules.homeappliance.binding2;

import android.widget.TextView;

import rx.functions.Action1;

/**
 * Rx action that writes emitted title Strings into a TextView. Any other type throws a
 * ClassCastException.
 */
final class TitleTextBinding implements rx.functions.Action1<Object> {

    private final TextView textView;

    private TitleTextBinding(TextView textView) {
        this.textView = textView;
    }

    /**
     * Creates a {@code TitleTextBinding} for the given {@link TextView}
     *
     * @param textView A {@link TextView} to which the title text will be set
     * @return An {@code Action1<Object>} that wraps the given {@link TextView}
     */
    static Action1<Object> create(TextView textView) {
        return new TitleTextBinding(textView);
    }

    @Override
    public void call(Object text) {
        // Casts to String, so a CharSequence that is not a String throws here.
        textView.setText((String) text);
    };
}
