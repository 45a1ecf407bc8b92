/*
 * Wraps a TextView as an RxJava Action1 so that each emitted String becomes the label's text.
 */
package com.telvivel.welvirix.app.widgets;

import android.widget.TextView;

import rx.functions.Action1;

final class LabelTextSetter implements Action1 {

    private final TextView label;

    private LabelTextSetter(TextView label) {
        this.label = label;
    }

    static Action1 create(TextView label) {
        return new LabelTextSetter(label);
    }

    @Override
    public void call(Object o) {
        // Any value that is not a String fails this cast with a ClassCastException.
        label.setText((String) o);
    }
}
