package com.telvivel.welvirix.app.modules.homeappliance.binding2;

import com.telvivel.welvirix.app.widgets.progress.ProgressViewState;
import com.telvivel.welvirix.app.widgets.progress.ProgressView;

import rx.functions.Action1;

/**
 * Rx action that forwards emitted values as ProgressViewState. A value of any other type
 * throws a ClassCastException.
 */
final class StateBinding implements Action1<Object> {

    private final ProgressView progressView;

    private StateBinding(ProgressView pv) {
        this.progressView = pv;
    }

    /**
     * Creates a {@code StateBinding} for the given {@link ProgressView}
     *
     * @param progressView A {@link ProgressView} to which the state will be set
     * @return An {@code Action1<Object>} that wraps the given {@link ProgressView}
     */
    static Action1<Object> create(ProgressView progressView) {
        return new StateBinding(progressView);
    }

    @Override
    public void call(Object state) { progressView.setState((ProgressViewState) state); };
}
