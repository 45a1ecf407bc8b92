package com.telvivel.welvirix.app.control_dialogs.views;

import com.telvivel.welvirix.app.widgets.ComplexCircularSlider;

import rx.d.c_2;

/**
 * Forwards each emitted value to the slider as its maximum; the value must be a Double or the cast
 * throws.
 */
final class SliderMaximumSetter implements c_2 {

    private final ComplexCircularSlider slider;

    private SliderMaximumSetter(final ComplexCircularSlider slider) {
        this.slider = slider;
    }

    static c_2 create(final ComplexCircularSlider slider) {
        return new SliderMaximumSetter(slider);
    }

    @Override
    public void call(final Object value) {
        this.slider.setMaximum((Double) value);
    }
}
