/*
 * Wraps a TextView as an RxJava Action1 so that each emitted String becomes the view's text.
 */
package com.telvivel.welvirix.app.widgets;

import android.widget.TextView;

import rx.functions.Action1;

final class DescriptionTextSetter implements Action1 {
    private final TextView description;

    private DescriptionTextSetter(TextView view) {
        this.description = view;
    }

    static Action1 create(TextView view) {
        return new DescriptionTextSetter(view);
    }

    @Override
    public void call(Object o) {
        // Any value that is not a String fails this cast with a ClassCastException.
        description.setText((String) o);
    }
}
