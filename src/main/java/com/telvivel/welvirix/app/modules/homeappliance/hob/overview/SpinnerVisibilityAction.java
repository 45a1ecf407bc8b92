/*
 * Raw Action1 that sets an ActivitySpinner's spinning state from each boolean it receives.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hob.overview;

import com.telvivel.welvirix.app.widgets.ActivitySpinner;

import rx.functions.Action1;

/**
 * Action switching the spinning state of an {@link com.telvivel.welvirix.app.widgets.ActivitySpinner}.
 */
final class SpinnerVisibilityAction implements Action1 {
    private final ActivitySpinner spinner;

    private SpinnerVisibilityAction(ActivitySpinner spinner) {
        this.spinner = spinner;
    }

    static Action1 create(ActivitySpinner spinner) {
        return new SpinnerVisibilityAction(spinner);
    }

    @Override
    public void call(Object o) {
        // Only the spinning state changes, not visibility; the value is unboxed, so a null throws
        // NullPointerException.
        spinner.setSpinning((boolean) o);
    }
}
