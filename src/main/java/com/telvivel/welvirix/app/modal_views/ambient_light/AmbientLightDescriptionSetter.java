/*
 * Rx action that writes each emitted value into the wrapped TextView as its text, so a stream of
 * description strings drives the view.
 */
package com.telvivel.welvirix.app.modal_views.ambient_light;

import android.widget.TextView;

import rx.functions.Action1;

final class AmbientLightDescriptionSetter implements Action1 {

    private final TextView textView;

    private AmbientLightDescriptionSetter(TextView textView) {
        this.textView = textView;
    }

    static Action1 forView(TextView textView) {
        return new AmbientLightDescriptionSetter(textView);
    }

    @Override
    public void call(Object o) {
        // Any non-String emission throws ClassCastException here, while a null passes the cast and
        // clears the text.
        textView.setText((String) o);
    }
}
