/*
 * Rx action that applies each emitted value to the wrapped ProgressBar as its progress colour.
 */
package com.telvivel.welvirix.app.demo_mode;

import com.telvivel.welvirix.app.widgets.ProgressBar;

import rx.functions.Action1;

final class ProgressColorSetter implements Action1 {
    private final ProgressBar progressBar;

    private ProgressColorSetter(final ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    static Action1 create(final ProgressBar progressBar) {
        return new ProgressColorSetter(progressBar);
    }

    @Override
    public void call(final Object value) {
        // Emitted values must be Integers; any other type throws ClassCastException at the cast.
        progressBar.setProgressColor((Integer) value);
    }
}
