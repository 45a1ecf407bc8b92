/*
 * Adapts an RxJava Action1<Float> to a jdeferred ProgressCallback, so each download progress value
 * reaches the caller's callback unchanged through the promise's progress hook.
 */
package com.telvivel.welvirix.app.modal_views.legal.acceptance;

import org.jdeferred.ProgressCallback;

final class FloatProgressCallback implements ProgressCallback<Float> {

    private final rx.functions.Action1<Float> callback;

    private FloatProgressCallback(rx.functions.Action1<Float> callback) {
        this.callback = callback;
    }

    static ProgressCallback wrap(rx.functions.Action1<Float> callback) {
        return new FloatProgressCallback(callback);
    }

    @Override
    public void onProgress(Float progress) {
        callback.call(progress);
    }
}
