package com.telvivel.welvirix.app.modules.homeappliance.binding2;

import com.telvivel.welvirix.app.widgets.progress.ProgressView;

import rx.functions.Action1;

/**
 * Rx action that sets the remaining time. Only Integer values are accepted, and any other type
 * throws a ClassCastException.
 */
final class RemainingTimeBinding implements Action1<Object> {

    private final ProgressView progressView;

    private RemainingTimeBinding(ProgressView pv) {
        this.progressView = pv;
    }

    /**
     * Creates a {@code RemainingTimeBinding} for the given {@link ProgressView}
     *
     * @param progressView A {@link ProgressView} to which the remaining time will be set
     * @return An {@code Action1<Object>} that wraps the given {@link ProgressView}
     */
    static Action1<Object> create(ProgressView progressView) {
        return new RemainingTimeBinding(progressView);
    }

    @Override
    public void call(Object remainingTime) { progressView.setRemainingTime((Integer) remainingTime); };
}
