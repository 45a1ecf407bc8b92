package com.telvivel.welvirix.app.modules.homeappliance.binding2;

import com.telvivel.welvirix.app.widgets.progress.ProgressView;

import rx.functions.Action1;

/**
 * Rx action that sets the "starts in" time. The source has to emit Integers, otherwise a
 * ClassCastException is thrown.
 */
final class StartsInBinding implements Action1<Object> {

    private final ProgressView progressView;

    private StartsInBinding(ProgressView pv) {
        this.progressView = pv;
    }

    /**
     * Creates a {@code StartsInBinding} for the given {@link ProgressView}
     *
     * @param progressView A {@link ProgressView} to which the starts in time will be set
     * @return An {@code Action1<Object>} that wraps the given {@link ProgressView}
     */
    static Action1<Object> create(ProgressView progressView) {
        return new StartsInBinding(progressView);
    }

    @Override
    public void call(Object startsIn) { progressView.setStartsIn((Integer) startsIn); };
}
