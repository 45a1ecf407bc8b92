/*
 * Binds a stream to a ComplexCircularSlider's lower bound. Each value passed to call is cast to
 * Double and handed to setMinimum, so the source must emit boxed Double values.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import com.telvivel.welvirix.app.widgets.ComplexCircularSlider;

import rx.functions.Action1;

final class SliderMinimumSetter implements Action1 {

    private final ComplexCircularSlider slider;

    private SliderMinimumSetter(final ComplexCircularSlider slider) {
        this.slider = slider;
    }

    static Action1 create(final ComplexCircularSlider slider) {
        return new SliderMinimumSetter(slider);
    }

    @Override
    public void call(final Object value) {
        this.slider.setMinimum((Double) value);
    }
}
