/*
 * Rx action that sets each emitted description string as the wrapped TextView's text. A non-String
 * value throws ClassCastException, and a null clears the text.
 */
package com.telvivel.welvirix.app.modal_views.consumable_ordering;

import android.widget.TextView;

import rx.functions.Action1;

final class RegistrationDescriptionSetter implements Action1 {

    private final TextView textView;

    private RegistrationDescriptionSetter(TextView textView) {
        this.textView = textView;
    }

    static Action1 forView(TextView textView) {
        return new RegistrationDescriptionSetter(textView);
    }

    @Override
    public void call(Object description) {
        textView.setText((String) description);
    }
}
