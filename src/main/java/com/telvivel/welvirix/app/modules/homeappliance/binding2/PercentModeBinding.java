package com.telvivel.welvirix.app.modules.homeappliance.binding2;

import com.telvivel.welvirix.app.widgets.progress.ProgressView;

import rx.functions.Action1;

/**
 * Rx action that switches percent mode. Values must be Booleans, otherwise the cast throws a
 * ClassCastException.
 */
final class PercentModeBinding implements Action1<Object> {

    private final ProgressView progressView;

    private PercentModeBinding(ProgressView pv) {
        this.progressView = pv;
    }

    /**
     * Creates a {@code PercentModeBinding} for the given {@link ProgressView}
     *
     * @param progressView A {@link ProgressView} to which the percent mode will be set
     * @return An {@code Action1<Object>} that wraps the given {@link ProgressView}
     */
    static Action1<Object> create(ProgressView progressView) {
        return new PercentModeBinding(progressView);
    }

    @Override
    public void call(Object isPercentMode) { progressView.setPercentModeActive((Boolean) isPercentMode); };
}
