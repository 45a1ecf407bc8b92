/*
 * Writes slider values back into a NumericItem model, so a Float stream from the slider updates
 * the model's numeric value.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.NumericItem;

import rx.functions.Action1;

final class SliderNumberBinder implements Action1<Float> {
    private final NumericItem model;

    private SliderNumberBinder(final NumericItem model) {
        this.model = model;
    }

    static Action1<Float> create(final NumericItem model) {
        return new SliderNumberBinder(model);
    }

    @Override
    public void call(final Float value) {
        // The Float is widened to Number for setValue, which takes a Number; no rounding or range
        // check occurs here.
        model.setValue((Number) value);
    }
}
