package com.telvivel.welvirix.app.login;

import android.view.View;

import rx.d.c_2;

/**
 * Enables or disables the view. Values must be non-null Boolean.
 */
final class ViewEnabledSetter implements c_2 {
    private final View view;

    private ViewEnabledSetter(View view) {
        this.view = view;
    }

    static c_2 create(View view) {
        return new ViewEnabledSetter(view);
    }

    @Override
    public void call(Object value) {
        view.setEnabled((Boolean) value);
    }
}
