/*
 * Declares what the full-screen image modal needs from its model: the image URL stream plus edge,
 * tap and control-toggle callbacks.
 */
package com.telvivel.welvirix.app.modal_views.object_recognition.viewmodels;

import com.telvivel.welvirix.app.modal_views.ModalView;

import androidx.annotation.NonNull;

import rx.Observable;

public interface FullScreenImageViewModel extends ModalView {
    void onLeftEdgeReached();

    void onRightEdgeReached();

    void onSingleTap();

    void toggleControls();

    @NonNull
    Observable<String> getImageUrl();
}
