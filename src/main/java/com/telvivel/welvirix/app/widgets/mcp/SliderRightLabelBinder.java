package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.ComplexCircularSlider;

import rx.functions.Action1;

/**
 *
 * Sets the value of a 'string' source to a {@link ComplexCircularSlider}'s right label.
 */
final class SliderRightLabelBinder implements Action1 {
    private final ComplexCircularSlider slider;

    private SliderRightLabelBinder(ComplexCircularSlider slider) {
        this.slider = slider;
    }

    /**
     * Sets the slider's right label; values must be Strings or null.
     */
    static Action1 create(ComplexCircularSlider slider) {
        return new SliderRightLabelBinder(slider);
    }

    @Override
    public void call(Object o) {
        slider.setRightLabel((String) o);
    }
}
