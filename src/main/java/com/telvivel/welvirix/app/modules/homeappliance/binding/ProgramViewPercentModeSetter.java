package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.ProgramView;

import rx.d.c_2;

/**
 * Binder callback that switches a ProgramView's percent mode; the emitted value must be a Boolean.
 */
final class ProgramViewPercentModeSetter implements c_2 {

    private final ProgramView programView;

    private ProgramViewPercentModeSetter(final ProgramView inProgramView) {
        programView = inProgramView;
    }

    static c_2 create(final ProgramView inProgramView) {
        return new ProgramViewPercentModeSetter(inProgramView);
    }

    @Override
    public void call(final Object mode) {
        programView.setPercentMode((Boolean)mode);
    }
}
