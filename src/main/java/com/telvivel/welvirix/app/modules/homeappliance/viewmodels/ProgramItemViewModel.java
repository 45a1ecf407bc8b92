/*
 * Defines the contract for one program entry: synchronous text content, icons as streams,
 * availability and asset checks, and initialize and shutdown calls.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.hcpservice.ProgramDescription;

import rx.Observable;

public interface ProgramItemViewModel {

    // Contents
    String getTitle();

    String getDescription();

    String getKey();

    /**
     * Icons are streams, while the title, description and key are read directly.
     */
    Observable<Drawable> getIcon();

    Observable<Drawable> getFeatureIcon();

    // Capabilities
    boolean isAvailable();

    boolean containsAsset(String key);

    boolean hasAssetWithPrefix(final String assetKey);

    ProgramDescription getProgramDescription();

    String getDisplayName();

    void initialize();

    void shutdown();

}
