package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker;

import android.graphics.drawable.Drawable;

import rx.Observable;

/**
 * Contract for a control shown on a playlist entry; visibility, enabled state, icon and progress
 * are streams, while selection is plain state.
 */
public interface PlaylistEntryControls {

    /**
     *
     * @return Observable of type boolean
     */
    Observable<Boolean> observeEnabled2();

    /**
     *
     * @return Observable of type boolean
     */
    Observable<Boolean> observeVisible();

    /**
     *
     * @return the label
     */
    String getLabel();

    /**
     *
     * @return Observable of type Drawable
     */
    Observable<Drawable> observeIcon();

    /**
     *
     * @return Observable of type boolean
     */
    Observable<Boolean> observeProgress();

    /**
     * Selection is held synchronously by the implementation rather than emitted as a stream.
     */
    void setSelected(boolean selected) ;
    boolean isSelected();
}
