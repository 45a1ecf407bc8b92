/*
 * Wraps a TextView as an RxJava Action1 so that each emitted String becomes the title's text.
 */
package com.telvivel.welvirix.app.widgets;

import android.widget.TextView;

import rx.functions.Action1;

final class TitleTextSetter implements Action1 {
    private final TextView title;

    private TitleTextSetter(TextView label) {
        this.title = label;
    }

    static Action1 create(TextView label) {
        return new TitleTextSetter(label);
    }

    @Override
    public void call(Object o) {
        // Any value that is not a String fails this cast with a ClassCastException.
        title.setText((String) o);
    }
}
