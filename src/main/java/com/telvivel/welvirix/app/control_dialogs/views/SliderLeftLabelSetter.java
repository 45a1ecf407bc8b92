/*
 * Lets an RxJava stream update the left label of a ComplexCircularSlider. Each value is cast to
 * String and given to setLeftLabel, and a value that is not a String throws ClassCastException.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import com.telvivel.welvirix.app.widgets.ComplexCircularSlider;

import rx.functions.Action1;

final class SliderLeftLabelSetter implements Action1 {

    private final ComplexCircularSlider slider;

    private SliderLeftLabelSetter(final ComplexCircularSlider slider) {
        this.slider = slider;
    }

    static Action1 create(final ComplexCircularSlider slider) {
        return new SliderLeftLabelSetter(slider);
    }

    @Override
    public void call(final Object value) {
        slider.setLeftLabel((String) value);
    }
}
