/*
 * Lets an RxJava stream update the right label of a ComplexCircularSlider. Call casts each value
 * to String for setRightLabel, and a null value passes the cast unchanged.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import com.telvivel.welvirix.app.widgets.ComplexCircularSlider;

import rx.functions.Action1;

final class SliderRightLabelSetter implements Action1 {

    private final ComplexCircularSlider slider;

    private SliderRightLabelSetter(final ComplexCircularSlider slider) {
        this.slider = slider;
    }

    static Action1 create(final ComplexCircularSlider slider) {
        return new SliderRightLabelSetter(slider);
    }

    @Override
    public void call(final Object value) {
        slider.setRightLabel((String) value);
    }
}
