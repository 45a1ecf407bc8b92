/*
 * Rx action that unboxes each emitted value as an int and applies it as the TextView's text
 * colour. The fragment feeds it the user-data colour stream.
 */
package com.telvivel.welvirix.app.installation.registration;

import android.widget.TextView;

import rx.functions.Action1;

final class TitleTextColorAction implements Action1 {

    private final TextView textView;

    private TitleTextColorAction(final TextView textView) {
        this.textView = textView;
    }

    static Action1 create(final TextView textView) {
        return new TitleTextColorAction(textView);
    }

    @Override
    public void call(final Object o) {
        textView.setTextColor((int) o);
    }
}
