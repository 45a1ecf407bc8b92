/*
 * Adapts a ProgramView to an rx Action1. Each emitted value is cast to String and becomes the
 * view's button text. Instances are created only through of.
 */
package com.telvivel.welvirix.app.modules.homeappliance.settings;

import com.telvivel.welvirix.app.widgets.ProgramView;

import rx.functions.Action1;

final class ButtonTextAction implements Action1 {
    private final ProgramView programView;
    private ButtonTextAction(ProgramView programView) {
        this.programView = programView;
    }

    static Action1 of(ProgramView programView) {
        return new ButtonTextAction(programView);
    }

    @Override
    public void call(Object o) {
        programView.setButtonText((String)o);
    }
}
