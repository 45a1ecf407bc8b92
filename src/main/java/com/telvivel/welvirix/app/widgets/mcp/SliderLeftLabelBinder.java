package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.ComplexCircularSlider;

import rx.functions.Action1;

/**
 *
 * Sets the value of a 'string' source to a {@link ComplexCircularSlider}'s left label.
 */
final class SliderLeftLabelBinder implements Action1 {
    private final ComplexCircularSlider slider;

    private SliderLeftLabelBinder(ComplexCircularSlider slider) {
        this.slider = slider;
    }

    /**
     * Sets the slider's left label; values must be Strings or null.
     */
    static Action1 create(ComplexCircularSlider slider) {
        return new SliderLeftLabelBinder(slider);
    }

    @Override
    public void call(Object o) {
        slider.setLeftLabel((String) o);
    }
}
