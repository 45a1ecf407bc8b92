/*
 * Rx action that sets each emitted header string as the wrapped TextView's text. A non-String
 * emission throws ClassCastException, and a null clears it.
 */
package com.telvivel.welvirix.app.modal_views.consumable_ordering;

import android.widget.TextView;

import rx.functions.Action1;

final class RegistrationHeaderSetter implements Action1 {

    private final TextView textView;

    private RegistrationHeaderSetter(TextView textView) {
        this.textView = textView;
    }

    static Action1 forView(TextView textView) {
        return new RegistrationHeaderSetter(textView);
    }

    @Override
    public void call(Object header) {
        textView.setText((String) header);
    }
}
