/*
 * Rx callback that writes a Double water value into an EnergyForecastView; McpOptionsItem binds it
 * to getWaterForecast.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.EnergyForecastView;

import rx.functions.Action1;

/**
 * Binds observable water value to energy forecast view
 */
final class WaterForecastBinder2 implements Action1 {
    private final EnergyForecastView forecastView;

    private WaterForecastBinder2(EnergyForecastView forecastView) {
        this.forecastView = forecastView;
    }

    static Action1 bindTo(EnergyForecastView view) {
        return new WaterForecastBinder2(view);
    }

    @Override
    public void call(Object value) {
        // Like the energy binder, it truncates toward zero, so 7.8 becomes 7, and it passes null
        // on unchanged.
        forecastView.setWater(value == null ? null : ((Double) value).intValue());
    }
}
