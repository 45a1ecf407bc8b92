/*
 * Untyped RxJava Action1 that sets each emitted value as the program text; the toast fragment
 * feeds it getChosenProgramName.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.ProgramView;

import rx.functions.Action1;

final class ProgramViewTextSetter2 implements Action1 {
    private final ProgramView programView;

    private ProgramViewTextSetter2(ProgramView programView) {
        this.programView = programView;
    }

    static Action1 create(ProgramView programView) {
        return new ProgramViewTextSetter2(programView);
    }

    @Override
    public void call(Object o) {
        // Values must be String or null, or the cast throws ClassCastException.
        programView.setProgramText((String) o);
    }
}
