/*
 * Binds a ProgressView to an RxJava Action1 that passes each emitted String to
 * setIndeterminateRightLabel.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewcontroller;

import com.telvivel.welvirix.app.widgets.progress.ProgressView;

import rx.functions.Action1;

final class SetIndeterminateRightLabel implements Action1 {
    private final ProgressView arg$1;

    private SetIndeterminateRightLabel(ProgressView progressView) {
        this.arg$1 = progressView;
    }

    static Action1 get$Lambda(ProgressView progressView) {
        return new SetIndeterminateRightLabel(progressView);
    }

    @Override
    public void call(Object obj) {
        // A non-String item throws ClassCastException here, while null is passed through to the
        // view unchanged.
        this.arg$1.setIndeterminateRightLabel((String) obj);
    }
}
