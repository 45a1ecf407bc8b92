/*
 * Applies the view model's remaining-time stream to the program view in the overview fragment.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.ProgramView;

import rx.functions.Action1;

final class ProgramViewRemainingTimeSetter implements Action1 {

    private final ProgramView programView;

    private ProgramViewRemainingTimeSetter(final ProgramView inProgramView) {
        programView = inProgramView;
    }

    static Action1 create(final ProgramView inProgramView) {
        return new ProgramViewRemainingTimeSetter(inProgramView);
    }

    @Override
    public void call(final Object time) {
        // Each value must be an Integer or null; any other type throws ClassCastException.
        programView.setRemainingTime((Integer)time);
    }
}
