package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.ComplexCircularSlider;

import rx.functions.Action1;

/**
 *
 * Sets the value of a 'boolean' source to a {@link ComplexCircularSlider}'s inverse flag.
 */
final class SliderInverseBinder implements Action1 {
    private final ComplexCircularSlider slider;

    private SliderInverseBinder(ComplexCircularSlider slider) {
        this.slider = slider;
    }

    /**
     * Values must be non-null Booleans; a null is unboxed and throws.
     */
    static Action1 create(ComplexCircularSlider slider) {
        return new SliderInverseBinder(slider);
    }

    @Override
    public void call(Object inverse) {
        slider.setInverse((Boolean) inverse);
    }
}
