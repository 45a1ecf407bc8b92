/*
 * Applies the percent-mode flag to the program view; the same stream also drives the progress view
 * through ProgressViewPercentModeSetter.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.ProgramView;

import rx.functions.Action1;

final class ProgramViewPercentModeSetter implements Action1 {

    private final ProgramView programView;

    private ProgramViewPercentModeSetter(final ProgramView inProgramView) {
        programView = inProgramView;
    }

    static Action1 create(final ProgramView inProgramView) {
        return new ProgramViewPercentModeSetter(inProgramView);
    }

    @Override
    public void call(final Object mode) {
        // A non-Boolean value throws ClassCastException.
        programView.setPercentMode((Boolean)mode);
    }
}
