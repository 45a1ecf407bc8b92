/*
 * Converts each emitted forecast Double to an int, truncating toward zero (12.6 becomes 12), and
 * sets it as the view's water amount; null passes through unchanged.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.EnergyForecastView;

import rx.functions.Action1;

final class WaterForecastAction implements Action1 {
    private final EnergyForecastView view;

    private WaterForecastAction(EnergyForecastView view) {
        this.view = view;
    }

    static Action1 create(EnergyForecastView view) {
        return new WaterForecastAction(view);
    }

    @Override
    public void call(Object o) {
        view.setWater(o == null ? null : ((Double) o).intValue());
    }
}
