/*
 * Raw Action1 that applies each emitted Integer color to the custom ProgressBar.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import com.telvivel.welvirix.app.widgets.ProgressBar;

import rx.functions.Action1;

final class ProgressColorCallback implements Action1 {

    private final ProgressBar progressBar;

    private ProgressColorCallback(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    static Action1 create(ProgressBar progressBar) {
        return new ProgressColorCallback(progressBar);
    }

    @Override
    public void call(Object o) {
        // Expects a resolved color value, as the view model produces through
        // resourceHelper.getColor; other types throw ClassCastException.
        progressBar.setProgressColor((Integer) o);
    }
}
