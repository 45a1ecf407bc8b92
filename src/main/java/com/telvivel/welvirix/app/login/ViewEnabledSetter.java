/*
 * Rx Action1 that casts each emitted value to Boolean and passes it to the wrapped View's
 * setEnabled.
 */
package com.telvivel.welvirix.app.login;

import android.view.View;

import rx.functions.Action1;

final class ViewEnabledSetter implements Action1 {
    private final View view;

    private ViewEnabledSetter(View view) {
        this.view = view;
    }

    static Action1 create(View view) {
        return new ViewEnabledSetter(view);
    }

    @Override
    public void call(Object value) {
        view.setEnabled((Boolean) value);
    }
}
