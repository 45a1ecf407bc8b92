/*
 * Sets a ComplexCircularSlider's step size from a stream. Call casts each value to Double, not to
 * Integer or Float, so a boxed Integer throws ClassCastException before setIncrement runs.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import com.telvivel.welvirix.app.widgets.ComplexCircularSlider;

import rx.functions.Action1;

final class SliderIncrementSetter implements Action1 {

    private final ComplexCircularSlider slider;

    private SliderIncrementSetter(final ComplexCircularSlider slider) {
        this.slider = slider;
    }

    static Action1 create(final ComplexCircularSlider slider) {
        return new SliderIncrementSetter(slider);
    }

    @Override
    public void call(final Object value) {
        this.slider.setIncrement((Double) value);
    }
}
