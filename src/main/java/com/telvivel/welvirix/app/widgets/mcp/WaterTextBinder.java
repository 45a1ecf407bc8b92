/*
 * Rx callback that sets each emitted String as the water text of one EnergyForecastView;
 * McpOptionsItem binds it to getWaterForecastText.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.EnergyForecastView;

import rx.functions.Action1;

/**
 * Binds observable water text to the EnergyForecastView widget
 */
final class WaterTextBinder implements Action1 {
    private final EnergyForecastView forecastView;

    private WaterTextBinder(EnergyForecastView forecastView) {
        this.forecastView = forecastView;
    }

    static Action1 bindTo(EnergyForecastView view) {
        return new WaterTextBinder(view);
    }

    @Override
    public void call(Object value) {
        // A null value passes through the cast, while a non-String value throws
        // ClassCastException.
        forecastView.setWaterText((String)value);
    }
}
