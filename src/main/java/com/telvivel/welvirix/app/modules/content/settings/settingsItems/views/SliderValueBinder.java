/*
 * Moves each emitted Float onto a Slider's position via setValue, binding an observable numeric
 * value to the slider widget.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import com.telvivel.welvirix.app.widgets.Slider;

import rx.functions.Action1;

final class SliderValueBinder implements Action1<Float> {
    private final Slider slider;

    private SliderValueBinder(final Slider slider) {
        this.slider = slider;
    }

    static Action1<Float> create(final Slider slider) {
        return new SliderValueBinder(slider);
    }

    @Override
    public void call(final Float value) {
        // Each emission is applied as it arrives; the latest value determines the slider position.
        slider.setValue(value);
    }
}
