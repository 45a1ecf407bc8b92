/*
 * Applies the view model's starts-in stream to the program view in the overview fragment.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.ProgramView;

import rx.functions.Action1;

final class ProgramViewStartsInSetter implements Action1 {

    private final ProgramView programView;

    private ProgramViewStartsInSetter(final ProgramView inProgramView) {
        programView = inProgramView;
    }

    static Action1 create(final ProgramView inProgramView) {
        return new ProgramViewStartsInSetter(inProgramView);
    }

    @Override
    public void call(final Object startsIn) {
        // Each value must be an Integer or null; any other type throws ClassCastException.
        programView.setStartsIn((Integer)startsIn);
    }

}
