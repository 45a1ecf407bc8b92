/*
 * Converts each emitted forecast Double to an int, truncating toward zero (3.9 becomes 3), and
 * sets it as the view's energy; null passes through unchanged.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.EnergyForecastView;

import rx.functions.Action1;

final class EnergyForecastAction implements Action1 {
    final private EnergyForecastView view;

    private EnergyForecastAction(EnergyForecastView view) {
        this.view = view;
    }

    static Action1 create(EnergyForecastView view) {
        return new EnergyForecastAction(view);
    }

    @Override
    public void call(Object o) {
        view.setEnergy(o == null ? null : ((Double) o).intValue());
    }
}
