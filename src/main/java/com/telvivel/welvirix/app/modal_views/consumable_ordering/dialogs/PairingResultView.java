package com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.modal_views.ModalViewModel;

/**
 * Defines the view model for the partner pairing result.
 */
public interface PairingResultView extends ModalViewModel {
    /**
     * Gets the header title.
     *
     * @return The header title.
     */
    public rx.Observable<String> getTitle();

    /**
     * Image shown for the pairing result.
     */
    public rx.Observable<Drawable> getImage();

    /**
     * Text that explains the pairing result.
     */
    public rx.Observable<String> getDescription();

    /**
     * Lets the view ask the model to move on by itself after a pause.
     */
    public void dismissAfterDelay();
}
