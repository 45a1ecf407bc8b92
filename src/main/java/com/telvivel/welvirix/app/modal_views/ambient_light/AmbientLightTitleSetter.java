/*
 * Rx action that writes each emitted title string into the wrapped TextView.
 */
package com.telvivel.welvirix.app.modal_views.ambient_light;

import android.widget.TextView;

import rx.functions.Action1;

final class AmbientLightTitleSetter implements Action1 {

    private final TextView textView;

    private AmbientLightTitleSetter(TextView textView) {
        this.textView = textView;
    }

    static Action1 forView(TextView textView) {
        return new AmbientLightTitleSetter(textView);
    }

    @Override
    public void call(Object o) {
        // A non-String value throws ClassCastException, and a null value clears the text.
        textView.setText((String) o);
    }
}
