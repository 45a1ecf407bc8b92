/*
 * Rx action that passes each emitted energy amount to an EnergyForecastView as a whole number.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.EnergyForecastView;

import rx.functions.Action1;

final class EnergyForecastBinder implements Action1 {

    private final EnergyForecastView forecastView;

    private EnergyForecastBinder(final EnergyForecastView forecastView) {
        this.forecastView = forecastView;
    }

    static Action1 create(final EnergyForecastView forecastView) {
        return new EnergyForecastBinder(forecastView);
    }

    @Override
    public void call(final Object energy) {
        // Null stays null, and a Double is truncated toward zero, so 3.9 gives 3 and -1.5 gives
        // -1.
        forecastView.setEnergy(energy == null ? null : ((Double) energy).intValue());
    }
}
