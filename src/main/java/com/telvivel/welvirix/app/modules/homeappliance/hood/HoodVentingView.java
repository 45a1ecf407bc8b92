/*
 * Contract for a slider-style venting control: availability, enablement, visibility, an icon, a
 * minimum/maximum/step range, a readable and settable current value, an active flag, and value
 * formatting.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood;

import android.graphics.drawable.Drawable;

import reactive.bindings.property.ReadOnlyValue;

import rx.Observable;

public interface HoodVentingView {
    Observable<Boolean> available();

    Observable<Boolean> enabled();

    Observable<Drawable> icon();

    Observable<Integer> minimum();

    Observable<Integer> maximum();

    Observable<Integer> step();

    Observable<Boolean> visible();

    ReadOnlyValue<Double> value();

    boolean isActive();

    String formatValue(Number value);

    void setActive(boolean active);

    void setValue(double value);

}
