/*
 * Feeds each emitted value to a ComplexCircularSlider's setMaximum after a cast to Double. An
 * emitted Integer or Float is not converted and throws ClassCastException instead.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import com.telvivel.welvirix.app.widgets.ComplexCircularSlider;

import rx.functions.Action1;

final class SliderMaximumSetter implements Action1 {

    private final ComplexCircularSlider slider;

    private SliderMaximumSetter(final ComplexCircularSlider slider) {
        this.slider = slider;
    }

    static Action1 create(final ComplexCircularSlider slider) {
        return new SliderMaximumSetter(slider);
    }

    @Override
    public void call(final Object value) {
        this.slider.setMaximum((Double) value);
    }
}
