package com.telvivel.welvirix.app.modules.homeappliance.binding2;

import com.telvivel.welvirix.app.widgets.progress.ProgressView;

import rx.functions.Action1;

/**
 * Rx action that sets the indeterminate right label. Any value that is not a String throws a
 * ClassCastException in call.
 */
final class RightLabelBinding implements Action1<Object> {

    private final ProgressView progressView;

    private RightLabelBinding(ProgressView pv) {
        this.progressView = pv;
    }

    /**
     * Creates a {@code RightLabelBinding} for the given {@link ProgressView}
     *
     * @param progressView A {@link ProgressView} to which the indeterminate right label will be set
     * @return An {@code Action1<Object>} that wraps the given {@link ProgressView}
     */
    static Action1<Object> create(ProgressView progressView) {
        return new RightLabelBinding(progressView);
    }

    @Override
    public void call(Object indeterminateRightLabel) { progressView.setIndeterminateRightLabel((String) indeterminateRightLabel); }
}
