package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.progress.ProgressViewState;
import com.telvivel.welvirix.app.widgets.progress.ProgressView;

import rx.functions.Action1;

/**
 * Untyped Action1 for progress state; values must be ProgressViewState or null, otherwise
 * the cast throws.
 */
final class ProgressViewStateSetter2 implements Action1 {
    private final ProgressView progressView;

    private ProgressViewStateSetter2(ProgressView progressView) {
        this.progressView = progressView;
    }

    static Action1 create(ProgressView progressView) {
        return new ProgressViewStateSetter2(progressView);
    }

    @Override
    public void call(Object o) {
        progressView.setState((ProgressViewState) o);
    }
}
