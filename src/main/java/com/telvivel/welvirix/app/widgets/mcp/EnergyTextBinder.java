/*
 * Rx callback that sets each emitted String as the energy text of one EnergyForecastView.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.EnergyForecastView;

import rx.functions.Action1;

/**
 * Binds observable energy text to energy forecast view
 */
final class EnergyTextBinder implements Action1 {
    private final EnergyForecastView forecastView;

    private EnergyTextBinder(EnergyForecastView forecastView) {
        this.forecastView = forecastView;
    }

    static Action1 bindTo(EnergyForecastView view) {
        return new EnergyTextBinder(view);
    }

    @Override
    public void call(Object value) {
        // A null value passes through the cast, while a non-String value throws
        // ClassCastException.
        forecastView.setEnergyText((String)value);
    }
}
