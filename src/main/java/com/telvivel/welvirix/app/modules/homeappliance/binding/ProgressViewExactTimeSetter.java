/*
 * Applies the exact-time flag to the progress view in the overview fragment; the program view
 * receives the same stream.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.progress.ProgressView;

import rx.functions.Action1;

final class ProgressViewExactTimeSetter implements Action1 {

    private final ProgressView progressView;

    private ProgressViewExactTimeSetter(final ProgressView inProgressView) {
        progressView = inProgressView;
    }

    static Action1 create(final ProgressView inProgressView) {
        return new ProgressViewExactTimeSetter(inProgressView);
    }

    @Override
    public void call(final Object object) {
        // A non-Boolean value throws ClassCastException.
        progressView.setExactTime((Boolean)object);
    }
}
