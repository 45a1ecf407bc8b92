/*
 * Rx action that passes each emitted value, cast to Integer, to updateDelay on the
 * OvenTimeOptionViewModel given to of; a non-Integer value throws ClassCastException.
 */
package com.telvivel.welvirix.app.modules.homeappliance.oven2;

import rx.functions.Action1;

final class ProgramSelectedAction implements Action1 {

    private final OvenTimeOptionViewModel target;

    private ProgramSelectedAction(OvenTimeOptionViewModel target) {
        this.target = target;
    }

    static Action1 of(OvenTimeOptionViewModel target) {
        return new ProgramSelectedAction(target);
    }

    @Override
    public void call(final Object arg0) {
        target.updateDelay((Integer)arg0);
    }
}
