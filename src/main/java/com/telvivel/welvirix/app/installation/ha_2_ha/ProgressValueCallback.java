/*
 * Raw Action1 that sets the custom ProgressBar's progress from each emitted Float.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import com.telvivel.welvirix.app.widgets.ProgressBar;

import rx.functions.Action1;

final class ProgressValueCallback implements Action1 {

    private final ProgressBar progressBar;

    private ProgressValueCallback(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    static Action1 create(ProgressBar progressBar) {
        return new ProgressValueCallback(progressBar);
    }

    @Override
    public void call(Object o) {
        // The view model emits 1f for a full bar; a non-Float value throws ClassCastException.
        progressBar.setProgress((Float) o);
    }
}
