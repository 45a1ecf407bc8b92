/*
 * Rx action that passes each emitted value to the wrapped ProgressBar as its progress.
 */
package com.telvivel.welvirix.app.demo_mode;

import com.telvivel.welvirix.app.widgets.ProgressBar;

import rx.functions.Action1;

final class ProgressBarSetter implements Action1 {
    private final ProgressBar progressBar;

    private ProgressBarSetter(final ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    static Action1 create(final ProgressBar progressBar) {
        return new ProgressBarSetter(progressBar);
    }

    @Override
    public void call(final Object value) {
        // Emitted values must be Floats; a null value throws NullPointerException on unboxing if
        // setProgress takes a primitive float.
        progressBar.setProgress((Float) value);
    }
}
