package com.telvivel.welvirix.app.modal_views.object_recognition.models;

import com.telvivel.welvirix.app.modal_views.ModalViewModel;

import rx.Observable;

/**
 * This view model interface is used to describe what a view should contain to be able to display an
 * image in full-screen mode. It extends {@link ModalViewModel} since this view model is
 * interpreted within a modal view.
 */
public interface FullScreenImageViewModel extends ModalViewModel {

    /**
     * @return Observable with the url of the image.
     */
    Observable<String> getImageUrl();

    /**
     * Changes the zoom-level of the image in case the user has tapped the image.
     */
    void onToggleZoom();

    /**
     * Resets the current zoom-level.
     */
    void onResetZoom();

    /**
     * Action which is performed when the user has swiped to the left.
     */
    void onSecondaryAction();

    /**
     * Action which is performed when the user has swiped to the right.
     */
    void onPrimaryAction();
}
