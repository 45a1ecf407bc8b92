/*
 * Applies the view model's program text stream to the program view's program text.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.ProgramView;

import rx.functions.Action1;

final class ProgramViewTextSetter implements Action1 {

    private final ProgramView programView;

    private ProgramViewTextSetter(final ProgramView inProgramView) {
        programView = inProgramView;
    }

    static Action1 create(final ProgramView inProgramView) {
        return new ProgramViewTextSetter(inProgramView);
    }

    @Override
    public void call(final Object text) {
        // A non-String value throws ClassCastException; null passes through to setProgramText.
        programView.setProgramText((String)text);
    }
}
