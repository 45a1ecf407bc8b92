/*
 * Sets each value it receives as the text of one TextView. Each value is cast to CharSequence, so
 * any other type throws ClassCastException.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import android.widget.TextView;

import rx.functions.Action1;

final class TextViewAction implements Action1 {
    private final TextView textView;

    private TextViewAction(TextView textView) {
        this.textView = textView;
    }

    static Action1 create(TextView textView) {
        return new TextViewAction(textView);
    }

    @Override
    public void call(Object s) {
        textView.setText((CharSequence) s);
    }
}
