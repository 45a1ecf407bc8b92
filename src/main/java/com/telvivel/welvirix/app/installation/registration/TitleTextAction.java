/*
 * Rx action that casts each emitted value to String and sets it as the TextView's text. The
 * fragment feeds it the user-data title stream.
 */
package com.telvivel.welvirix.app.installation.registration;

import android.widget.TextView;

import rx.functions.Action1;

final class TitleTextAction implements Action1 {

    private final TextView textView;

    private TitleTextAction(final TextView textView) {
        this.textView = textView;
    }

    static Action1 create(final TextView textView) {
        return new TitleTextAction(textView);
    }

    @Override
    public void call(final Object o) {
        textView.setText((String) o);
    }
}
