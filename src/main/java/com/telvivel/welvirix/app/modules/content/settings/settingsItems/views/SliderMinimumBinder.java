/*
 * Passes each emitted String to a Slider's setFormattedMinimum, binding an observable minimum
 * label to the slider as an RxJava action.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import com.telvivel.welvirix.app.widgets.Slider;

import rx.functions.Action1;

final class SliderMinimumBinder implements Action1<String> {
    private final Slider slider;

    private SliderMinimumBinder(final Slider slider) {
        this.slider = slider;
    }

    static Action1<String> create(final Slider slider) {
        return new SliderMinimumBinder(slider);
    }

    @Override
    public void call(final String value) {
        // Only the display text of the minimum is set here; the string is passed on unchanged.
        slider.setFormattedMinimum(value);
    }
}
