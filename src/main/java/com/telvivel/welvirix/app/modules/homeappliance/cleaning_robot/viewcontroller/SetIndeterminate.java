/*
 * Binds a ProgressView to an RxJava Action1 that passes each emitted Boolean to
 * setIndeterminateModeActive.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewcontroller;

import com.telvivel.welvirix.app.widgets.progress.ProgressView;

import rx.functions.Action1;

final class SetIndeterminate implements Action1 {
    private final ProgressView arg$1;

    private SetIndeterminate(ProgressView progressView) {
        this.arg$1 = progressView;
    }

    static Action1 get$Lambda(ProgressView progressView) {
        return new SetIndeterminate(progressView);
    }

    @Override
    public void call(Object obj) {
        // The emitted value must be a Boolean, not a String or Integer flag, or this cast throws
        // ClassCastException.
        this.arg$1.setIndeterminateModeActive((Boolean) obj);
    }
}
