/*
 * Rx action that sets each emitted value as the energy text of an EnergyForecastView.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.EnergyForecastView;

import rx.functions.Action1;

final class EnergyForecastTextBinder implements Action1 {

    private final EnergyForecastView forecastView;

    private EnergyForecastTextBinder(final EnergyForecastView forecastView) {
        this.forecastView = forecastView;
    }

    static Action1 create(final EnergyForecastView forecastView) {
        return new EnergyForecastTextBinder(forecastView);
    }

    @Override
    public void call(final Object energy) {
        // Null passes through the cast, and any non-String value throws ClassCastException.
        forecastView.setEnergyText((String)energy);
    }
}
