/*
 * Untyped RxJava Action1 that sets each emitted value as the program icon; the toast fragment
 * feeds it getChosenProgramIcon.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.ProgramView;

import rx.functions.Action1;

final class ProgramViewIconSetter2 implements Action1 {
    private final ProgramView programView;

    private ProgramViewIconSetter2(ProgramView programView) {
        this.programView = programView;
    }

    static Action1 create(ProgramView programView) {
        return new ProgramViewIconSetter2(programView);
    }

    @Override
    public void call(Object o) {
        // Values must be Drawable or null, or the cast throws ClassCastException.
        programView.setProgramIcon((Drawable) o);
    }
}
