/*
 * Applies the percent-mode flag to the progress view through setPercentModeActive; the program
 * view receives the same stream through its own setter.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.progress.ProgressView;

import rx.functions.Action1;

final class ProgressViewPercentModeSetter implements Action1 {

    private final ProgressView progressView;

    private ProgressViewPercentModeSetter(final ProgressView inProgressView) {
        progressView = inProgressView;
    }

    static Action1 create(final ProgressView inProgressView) {
        return new ProgressViewPercentModeSetter(inProgressView);
    }

    @Override
    public void call(final Object object) {
        // A non-Boolean value throws ClassCastException.
        progressView.setPercentModeActive((Boolean)object);
    }
}
