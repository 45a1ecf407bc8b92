/*
 * Lets the overview fragment drive the program view from the same progress-view state stream that
 * ProgressViewStateSetter applies to the progress view, so both widgets follow one state.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.progress.ProgressViewState;
import com.telvivel.welvirix.app.widgets.ProgramView;
import com.telvivel.welvirix.app.widgets.progress.ProgressView;

import rx.functions.Action1;

/**
 * Binder callback that applies a ProgressViewState to a ProgramView; other types fail the
 * cast.
 */
final class ProgramViewStateSetter implements Action1 {

    private final ProgramView programView;

    private ProgramViewStateSetter(final ProgramView inProgramView) {
        programView = inProgramView;
    }

    /**
     * Returns the setter as a raw Action1, so the binder can accept it for an untyped stream.
     */
    static Action1 create(final ProgramView inProgramView) {
        return new ProgramViewStateSetter(inProgramView);
    }

    @Override
    public void call(final Object state) {
        programView.setState((ProgressViewState)state);
    }
}
