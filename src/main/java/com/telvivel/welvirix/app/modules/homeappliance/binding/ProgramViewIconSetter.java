/*
 * Applies the view model's program icon stream to the program view as a Drawable.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.ProgramView;

import rx.functions.Action1;

final class ProgramViewIconSetter implements Action1 {

    private final ProgramView programView;

    private ProgramViewIconSetter(final ProgramView inProgramView) {
        programView = inProgramView;
    }

    static Action1 create(final ProgramView inProgramView) {
        return new ProgramViewIconSetter(inProgramView);
    }

    @Override
    public void call(final Object drawable) {
        // Any value that is not a Drawable throws ClassCastException; null passes through to
        // setProgramIcon.
        programView.setProgramIcon((Drawable)drawable);
    }
}
