package com.telvivel.welvirix.app.settings.generic.list_items;

import com.telvivel.welvirix.app.widgets.Slider;

import rx.functions.Action1;

/**
 * Transfers float value updates to Slider.
 */
final class SliderValueSetter implements Action1 {
    private final Slider target;

    private SliderValueSetter(Slider target) {
        this.target = target;
    }

    static Action1 create(Slider target) {
        return new SliderValueSetter(target);
    }

    /**
     * A null value throws NullPointerException when unboxed; any non-Float value throws
     * ClassCastException.
     */
    @Override
    public void call(Object newValue) {
        target.setValue((Float) newValue);
    }
}
