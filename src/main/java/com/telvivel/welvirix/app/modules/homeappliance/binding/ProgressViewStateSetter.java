package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.ProgressView;

import rx.d.c_2;

/**
 * Binder callback that forwards a ProgressView.ProgressState to the progress view; any other type
 * fails the cast.
 */
final class ProgressViewStateSetter implements c_2 {

    private final ProgressView progressView;

    private ProgressViewStateSetter(final ProgressView inProgressView) {
        progressView = inProgressView;
    }

    static c_2 create(final ProgressView inProgressView) {
        return new ProgressViewStateSetter(inProgressView);
    }

    @Override
    public void call(final Object object) {
        progressView.setState((ProgressView.ProgressState)object);
    }
}
