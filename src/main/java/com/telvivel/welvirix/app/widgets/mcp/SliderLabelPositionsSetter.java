/*
 * Adapts a ValueSlider to an RxJava Action1 that hands each emitted Float-to-String map straight
 * to the slider's setLabelPositions. The constructor is private, so instances come only from
 * create.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.ValueSlider;

import java.util.Map;

import rx.functions.Action1;

final class SliderLabelPositionsSetter implements Action1<Map<Float, String>> {
    private final ValueSlider slider;

    private SliderLabelPositionsSetter(ValueSlider slider) {
        this.slider = slider;
    }

    static Action1<Map<Float, String>> create(ValueSlider slider) {
        return new SliderLabelPositionsSetter(slider);
    }

    @Override
    public void call(Map<Float, String> floatStringMap) {
        slider.setLabelPositions(floatStringMap);
    }
}
