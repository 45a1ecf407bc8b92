package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewcontroller;

import com.telvivel.welvirix.app.widgets.progress.ProgressView;
import com.telvivel.welvirix.app.widgets.progress.ProgressViewState;

import rx.functions.Action1;

/**
 * Binds a ProgressView to an Action1 that applies each emitted ProgressViewState; any other item
 * type fails the cast with ClassCastException.
 */
final class SetProgressState implements Action1 {
    private final ProgressView arg$1;

    private SetProgressState(ProgressView progressView) {
        this.arg$1 = progressView;
    }

    static Action1 get$Lambda(ProgressView progressView) {
        return new SetProgressState(progressView);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.setState((ProgressViewState) obj);
    }
}
