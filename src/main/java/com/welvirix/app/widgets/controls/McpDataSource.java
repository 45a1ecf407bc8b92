/*
 * Declares what control widgets read from their data. Plain text and identifiers come back
 * directly, while the icon, availability, enabled state and the water and energy forecasts come as
 * Rx streams. It also carries forecast texts, attributes, a keyword property and a shutdown hook.
 * McpProgramItem binds the forecast members through observeValue and observeNestedValue, and
 * getPropertyKey may return null.
 */
package com.welvirix.app.widgets.controls;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import app.properties.ReadableProperty;

import rx.Observable;

public interface McpDataSource {
    String getTitle();

    String getDescription();

    Observable<Drawable> getIcon();

    String getIdentifier();

    void shutdown();

    @Nullable
    String getPropertyKey();

    boolean showEnergyForecast();

    Observable<Integer> getEnergyForecast();

    Observable<Integer> getWaterForecast();

    Observable<Boolean> isAvailable();

    Observable<Boolean> isUiEnabled();

    int getLayoutIdentifier();

    String getEnergyForecastText();

    Map<String, Object> getAttributes();

    @NonNull
    ReadableProperty<List<String>> zenraRioKeywords();

    String getWaterForecastText();
}
