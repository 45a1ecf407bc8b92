/*
 * Untyped RxJava Action1 that passes each emitted value to setPercentModeActive; the toast
 * fragment feeds it isOverviewProgressViewInPercentMode.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.progress.ProgressView;

import rx.functions.Action1;

final class ProgressViewPercentModeSetter2 implements Action1 {
    private final ProgressView progressView;

    private ProgressViewPercentModeSetter2(ProgressView progressView) {
        this.progressView = progressView;
    }

    static Action1 create(ProgressView progressView) {
        return new ProgressViewPercentModeSetter2(progressView);
    }

    @Override
    public void call(Object o) {
        // Values must be Boolean or null, or the cast throws ClassCastException.
        progressView.setPercentModeActive((Boolean) o);
    }
}
