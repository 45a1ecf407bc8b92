package com.telvivel.welvirix.app.modules.homeappliance.binding2;

import com.telvivel.welvirix.app.widgets.progress.ProgressView;

import rx.functions.Action1;

/**
 * Rx action that sets the elapsed time. The emitted value must be an Integer; a Long or other
 * Number throws a ClassCastException.
 */
final class ElapsedTimeBinding implements Action1<Object> {

    private final ProgressView progressView;

    private ElapsedTimeBinding(ProgressView pv) {
        this.progressView = pv;
    }

    /**
     * Creates a {@code ElapsedTimeBinding} for the given {@link ProgressView}
     *
     * @param progressView A {@link ProgressView} to which the elapsed time will be set
     * @return An {@code Action1<Object>} that wraps the given {@link ProgressView}
     */
    static Action1<Object> create(ProgressView progressView) {
        return new ElapsedTimeBinding(progressView);
    }

    @Override
    public void call(Object elapsedTime) { progressView.setElapsedTime((Integer) elapsedTime); };
}
