/*
 * Rx action that sets each emitted value as the water text of an EnergyForecastView.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.EnergyForecastView;

import rx.functions.Action1;

final class WaterForecastTextBinder implements Action1 {

    private final EnergyForecastView forecastView;

    private WaterForecastTextBinder(final EnergyForecastView forecastView) {
        this.forecastView = forecastView;
    }

    static Action1 create(final EnergyForecastView forecastView) {
        return new WaterForecastTextBinder(forecastView);
    }

    @Override
    public void call(final Object water) {
        // Null passes through the cast, and any non-String value throws ClassCastException.
        forecastView.setWaterText((String)water);
    }
}
