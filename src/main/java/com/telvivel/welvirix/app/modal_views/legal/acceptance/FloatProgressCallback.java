package com.telvivel.welvirix.app.modal_views.legal.acceptance;

import org.jdeferred.ProgressCallback;

/**
 * Adapts a jdeferred progress callback to an rx action so download progress reaches the caller's
 * Float callback.
 */
final class FloatProgressCallback implements ProgressCallback<Float> {

    private final rx.d.c<Float> callback;

    private FloatProgressCallback(rx.d.c<Float> callback) {
        this.callback = callback;
    }

    static ProgressCallback wrap(rx.d.c<Float> callback) {
        return new FloatProgressCallback(callback);
    }

    @Override
    public void onProgress(Float progress) {
        callback.call(progress);
    }
}
