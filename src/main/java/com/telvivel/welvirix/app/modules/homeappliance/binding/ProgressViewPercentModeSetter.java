package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.ProgressView;

import rx.d.c_2;

/**
 * Binder callback that switches a ProgressView's percent mode; the emitted value must be a
 * Boolean.
 */
final class ProgressViewPercentModeSetter implements c_2 {

    private final ProgressView progressView;

    private ProgressViewPercentModeSetter(final ProgressView inProgressView) {
        progressView = inProgressView;
    }

    static c_2 create(final ProgressView inProgressView) {
        return new ProgressViewPercentModeSetter(inProgressView);
    }

    @Override
    public void call(final Object object) {
        progressView.setPercentMode((Boolean)object);
    }
}
