/*
 * Rx callback that writes a Double energy value into an EnergyForecastView; McpOptionsItem binds
 * it to getEnergyForecast.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.EnergyForecastView;

import rx.functions.Action1;

/**
 * Binds observable energy value to energy forecast view
 */
final class EnergyForecastBinder2 implements Action1 {
    private final EnergyForecastView forecastView;

    private EnergyForecastBinder2(EnergyForecastView forecastView) {
        this.forecastView = forecastView;
    }

    static Action1 bindTo(EnergyForecastView view) {
        return new EnergyForecastBinder2(view);
    }

    @Override
    public void call(Object value) {
        // intValue truncates toward zero, so 2.9 becomes 2 and -1.5 becomes -1. A null value is
        // passed on as null.
        forecastView.setEnergy(value == null ? null : ((Double) value).intValue());
    }
}
