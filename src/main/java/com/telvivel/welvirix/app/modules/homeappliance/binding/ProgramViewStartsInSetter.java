package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.ProgramView;

import rx.d.c_2;

/**
 * Binder callback that shows the delayed-start value on a ProgramView; the emitted value must be
 * an Integer.
 */
final class ProgramViewStartsInSetter implements c_2 {

    private final ProgramView programView;

    private ProgramViewStartsInSetter(final ProgramView inProgramView) {
        programView = inProgramView;
    }

    static c_2 create(final ProgramView inProgramView) {
        return new ProgramViewStartsInSetter(inProgramView);
    }

    @Override
    public void call(final Object startsIn) {
        programView.setStartsIn((Integer)startsIn);
    }

}
