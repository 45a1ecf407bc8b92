/*
 * Adapts a Slider into an Rx action that passes each emitted String to the slider's
 * formatted-maximum setter.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import com.telvivel.welvirix.app.widgets.Slider;

import rx.functions.Action1;

final class FormattedMaximumSetter implements Action1 {

    private final Slider slider;

    private FormattedMaximumSetter(final Slider slider) {
        this.slider = slider;
    }

    static Action1 create(final Slider slider) {
        return new FormattedMaximumSetter(slider);
    }

    @Override
    public void call(final Object o) {
        // A null emission passes the cast and reaches the slider unchanged, while any non-String
        // emission throws ClassCastException.
        slider.setFormattedMaximum((String) o);
    }
}
