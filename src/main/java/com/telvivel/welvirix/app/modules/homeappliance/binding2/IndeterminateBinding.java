package com.telvivel.welvirix.app.modules.homeappliance.binding2;

import com.telvivel.welvirix.app.widgets.progress.ProgressView;

import rx.functions.Action1;

/**
 * Rx action that passes each emitted value to setIndeterminate. The value must be a Boolean,
 * otherwise the cast throws a ClassCastException.
 */
final class IndeterminateBinding implements Action1<Object> {

    private final ProgressView progressView;

    private IndeterminateBinding(ProgressView pv) {
        this.progressView = pv;
    }

    /**
     * Creates an {@code IndeterminateBinding} for the given {@link ProgressView}
     *
     * @param progressView A {@link ProgressView} to which the indeterminate state will be set
     * @return An {@code Action1<Object>} that wraps the given {@link ProgressView}
     */
    static Action1<Object> create(ProgressView progressView) {
        return new IndeterminateBinding(progressView);
    }

    @Override
    public void call(Object isIndeterminate) { progressView.setIndeterminateModeActive((Boolean) isIndeterminate); };
}
