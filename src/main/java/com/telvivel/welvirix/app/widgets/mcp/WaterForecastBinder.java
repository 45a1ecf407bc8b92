/*
 * Rx action that passes each emitted water amount to an EnergyForecastView as a whole number.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.EnergyForecastView;

import rx.functions.Action1;

final class WaterForecastBinder implements Action1 {

    private final EnergyForecastView forecastView;

    private WaterForecastBinder(final EnergyForecastView forecastView) {
        this.forecastView = forecastView;
    }

    static Action1 create(final EnergyForecastView forecastView) {
        return new WaterForecastBinder(forecastView);
    }

    @Override
    public void call(final Object water) {
        // Null stays null, and a Double is truncated toward zero, so 12.7 gives 12 and -0.4 gives
        // 0.
        forecastView.setWater(water == null ? null : ((Double) water).intValue());
    }
}
