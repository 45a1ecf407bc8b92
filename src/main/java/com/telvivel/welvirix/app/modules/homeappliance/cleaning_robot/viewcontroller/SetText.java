/*
 * Binds a TextView to an RxJava Action1 that shows each emitted String.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewcontroller;

import android.widget.TextView;

import rx.functions.Action1;

final class SetText implements Action1 {
    private final TextView arg$1;

    private SetText(TextView textView) {
        this.arg$1 = textView;
    }

    static Action1 get$Lambda(TextView textView) {
        return new SetText(textView);
    }

    @Override
    public void call(Object obj) {
        // The cast to String comes first, so a CharSequence that is not a String, such as a
        // Spannable, throws ClassCastException.
        this.arg$1.setText((CharSequence) (String) obj);
    }
}
