/*
 * The base contract for program models. It combines fixed texts, identifiers and a layout id with
 * icon, forecast, availability and UI-enabled streams.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import reactive.bindings.property.ReadOnlyValue;
import rx.Observable;

/**
 * Base program model. getPropertyKey may be null, but zenraRioKeywords is never null;
 * isUiEnabled drives dimming in items.
 */
public interface ProgramViewModel {
    String getTitle();

    String getDescription();

    Observable<Drawable> getIcon();

    Observable<Double> getEnergyForecast();

    Observable<Double> getWaterForecast();

    @Nullable
    String getPropertyKey();

    /**
     * The forecast values are numeric streams, while the forecast texts are plain strings read
     * once.
     */
    String getEnergyForecastText();

    String getWaterForecastText();

    boolean showEnergyForecast();

    int getLayoutIdentifier();

    void shutdown();

    Observable<Boolean> isAvailable();

    /**
     * In the core temperature item, false sets the label and icon alpha to 0.5.
     */
    Observable<Boolean> isUiEnabled();

    String getIdentifier();

    @NonNull
    ReadOnlyValue<List<String>> zenraRioKeywords();
}
