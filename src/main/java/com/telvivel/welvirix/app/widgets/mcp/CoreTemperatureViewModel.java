/*
 * A circular slider model over Double values that adds the icon stream shown by the core
 * temperature item.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;

import rx.Observable;

public interface CoreTemperatureViewModel extends CircularSliderModel<Double> {
    Observable<Drawable> getIcon4();
}
