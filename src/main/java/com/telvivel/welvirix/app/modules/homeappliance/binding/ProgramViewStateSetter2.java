/*
 * Holds the one ProgramView given to create and passes each value to its setState. create is the
 * only way to build an instance because the constructor is private. The toast fragment binds it to
 * getProgressViewState.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.progress.ProgressViewState;
import com.telvivel.welvirix.app.widgets.ProgramView;
import com.telvivel.welvirix.app.widgets.progress.ProgressView;

import rx.functions.Action1;

/**
 * Untyped Action1 driving a ProgramView with ProgressViewState values; any other type
 * makes the cast throw.
 */
final class ProgramViewStateSetter2 implements Action1 {
    private final ProgramView programView;

    private ProgramViewStateSetter2(ProgramView progressView) {
        this.programView = progressView;
    }

    static Action1 create(ProgramView progressView) {
        return new ProgramViewStateSetter2(progressView);
    }

    @Override
    public void call(Object o) {
        programView.setState((ProgressViewState) o);
    }
}
