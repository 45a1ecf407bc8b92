package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker;

import android.graphics.drawable.Drawable;

import rx.Observable;

/**
 * Contract for a status indicator of the playlist, exposing its activity, text, image and enabled
 * state as streams.
 */
public interface PlaylistStatusSource {
    /**
     * @return Observable of type Boolean
     */
    Observable<Boolean> observeActive();

    /**
     * @return Observable of type String
     */
    Observable<String> observeText();

    /**
     * @return Observable of type Drawable
     */
    Observable<Drawable> observeImage();

    /**
     * @return Observable of type Boolean
     */
    Observable<Boolean> observeEnabled();

    /**
     * Returns the source to its initial state; isActive reports the current state synchronously.
     */
    void reset();

    boolean isActive();
}
