package com.telvivel.welvirix.app.control_dialogs.views;

import com.telvivel.welvirix.app.widgets.ComplexCircularSlider;

import rx.d.c_2;

/**
 * Forwards each emitted value to the slider as its right label; the value must be a String or the
 * cast throws.
 */
final class SliderRightLabelSetter implements c_2 {

    private final ComplexCircularSlider slider;

    private SliderRightLabelSetter(final ComplexCircularSlider slider) {
        this.slider = slider;
    }

    static c_2 create(final ComplexCircularSlider slider) {
        return new SliderRightLabelSetter(slider);
    }

    @Override
    public void call(final Object value) {
        slider.setRightLabel((String) value);
    }
}
