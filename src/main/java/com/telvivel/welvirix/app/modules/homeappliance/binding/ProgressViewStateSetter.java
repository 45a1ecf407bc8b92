package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.progress.ProgressViewState;
import com.telvivel.welvirix.app.widgets.progress.ProgressView;

import rx.functions.Action1;

/**
 * Binder callback that forwards a ProgressViewState to the progress view; any other type
 * fails the cast.
 */
final class ProgressViewStateSetter implements Action1 {

    private final ProgressView progressView;

    private ProgressViewStateSetter(final ProgressView inProgressView) {
        progressView = inProgressView;
    }

    static Action1 create(final ProgressView inProgressView) {
        return new ProgressViewStateSetter(inProgressView);
    }

    @Override
    public void call(final Object object) {
        progressView.setState((ProgressViewState)object);
    }
}
