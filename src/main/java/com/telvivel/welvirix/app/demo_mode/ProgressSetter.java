/*
 * jdeferred progress callback that stores each notified value, cast to Float, in an
 * ObservableValue; startAccount uses it so online progress reaches initializationProgress.
 */
package com.telvivel.welvirix.app.demo_mode;

import reactive.bindings.property.ObservableValue;
import org.jdeferred.ProgressCallback;

final class ProgressSetter implements ProgressCallback {
    private final ObservableValue progressHolder;

    private ProgressSetter(final ObservableValue progressHolder) {
        this.progressHolder = progressHolder;
    }

    static ProgressCallback create(final ObservableValue progressHolder) {
        return new ProgressSetter(progressHolder);
    }

    @Override
    public void onProgress(final Object value) {
        // Values that are not Floats or null throw ClassCastException at this cast.
        progressHolder.set((Float) value);
    }
}
