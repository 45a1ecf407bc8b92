package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.ProgramView;
import com.telvivel.welvirix.app.widgets.ProgressView;

import rx.d.c_2;

/**
 * Binder callback that applies a ProgressView.ProgressState to a ProgramView; other types fail the
 * cast.
 */
final class ProgramViewStateSetter implements c_2 {

    private final ProgramView programView;

    private ProgramViewStateSetter(final ProgramView inProgramView) {
        programView = inProgramView;
    }

    static c_2 create(final ProgramView inProgramView) {
        return new ProgramViewStateSetter(inProgramView);
    }

    @Override
    public void call(final Object state) {
        programView.setState((ProgressView.ProgressState)state);
    }
}
