package com.telvivel.welvirix.app.login;

import android.view.View;

import rx.d.c_2;

/**
 * Same as ViewEnabledSetter. Values must be non-null Boolean.
 */
final class ViewEnabledBinder implements c_2 {
    private final View view;

    private ViewEnabledBinder(View view) {
        this.view = view;
    }

    static c_2 create(final View view) {
        return new ViewEnabledBinder(view);
    }

    @Override
    public void call(Object value) {
        view.setEnabled((Boolean) value);
    }
}
