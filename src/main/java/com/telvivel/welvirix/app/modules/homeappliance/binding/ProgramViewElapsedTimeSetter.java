/*
 * Applies the view model's elapsed-time stream to the program view in the overview fragment.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.ProgramView;

import rx.functions.Action1;

final class ProgramViewElapsedTimeSetter implements Action1 {

    private final ProgramView programView;

    private ProgramViewElapsedTimeSetter(final ProgramView inProgramView) {
        programView = inProgramView;
    }

    static Action1 create(final ProgramView inProgramView) {
        return new ProgramViewElapsedTimeSetter(inProgramView);
    }

    @Override
    public void call(final Object time) {
        // Each value must be an Integer or null; any other type throws ClassCastException.
        programView.setElapsedTime((Integer)time);
    }
}
