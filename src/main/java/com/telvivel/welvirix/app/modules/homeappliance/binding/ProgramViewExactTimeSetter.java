/*
 * Applies the exact-time flag to the program view; the same stream also drives the progress view
 * through ProgressViewExactTimeSetter.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.ProgramView;

import rx.functions.Action1;

final class ProgramViewExactTimeSetter implements Action1 {

    private final ProgramView programView;

    private ProgramViewExactTimeSetter(final ProgramView inProgramView) {
        programView = inProgramView;
    }

    static Action1 create(final ProgramView inProgramView) {
        return new ProgramViewExactTimeSetter(inProgramView);
    }

    @Override
    public void call(final Object exact) {
        // A non-Boolean value throws ClassCastException.
        programView.setExactTime((Boolean)exact);
    }
}
