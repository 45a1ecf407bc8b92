package com.telvivel.welvirix.app.control_dialogs.views;

import com.telvivel.welvirix.app.widgets.ComplexCircularSlider;

import rx.d.c_2;

/**
 * Forwards each emitted value to the slider as its increment; the value must be a Double or the
 * cast throws.
 */
final class SliderIncrementSetter implements c_2 {

    private final ComplexCircularSlider slider;

    private SliderIncrementSetter(final ComplexCircularSlider slider) {
        this.slider = slider;
    }

    static c_2 create(final ComplexCircularSlider slider) {
        return new SliderIncrementSetter(slider);
    }

    @Override
    public void call(final Object value) {
        this.slider.setIncrement((Double) value);
    }
}
