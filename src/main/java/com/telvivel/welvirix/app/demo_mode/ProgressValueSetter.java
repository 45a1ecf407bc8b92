/*
 * jdeferred progress callback that writes each progress value, cast to Float, into an
 * ObservableValue; startAccount uses it on the stored-account path.
 */
package com.telvivel.welvirix.app.demo_mode;

import reactive.bindings.property.ObservableValue;
import org.jdeferred.ProgressCallback;

final class ProgressValueSetter implements ProgressCallback {
    private final ObservableValue progressHolder;

    private ProgressValueSetter(final ObservableValue progressHolder) {
        this.progressHolder = progressHolder;
    }

    static ProgressCallback create(final ObservableValue progressHolder) {
        return new ProgressValueSetter(progressHolder);
    }

    @Override
    public void onProgress(final Object value) {
        // The cast fails with ClassCastException for any value that is not a Float or null.
        progressHolder.set((Float) value);
    }
}
