/*
 * Rx Action1 that enables or disables the wrapped View from each emitted value. The value is cast
 * to Boolean.
 */
package com.telvivel.welvirix.app.login;

import android.view.View;

import rx.functions.Action1;

final class ViewEnabledBinder implements Action1 {
    private final View view;

    private ViewEnabledBinder(View view) {
        this.view = view;
    }

    static Action1 create(final View view) {
        return new ViewEnabledBinder(view);
    }

    @Override
    public void call(Object value) {
        view.setEnabled((Boolean) value);
    }
}
