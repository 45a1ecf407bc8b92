package com.telvivel.welvirix.app.widgets.viewmodels;

import java.util.List;

import rx.Observable;

/**
 * Range setting with min, max, step size, unit and labelled options. The setters take Integer
 * while getMin and getMax emit Float.
 */
public interface SettingsViewModel {

    Observable<Integer> getTint();

    Observable<Float> getStepSize();

    Observable<Float> getMax();

    Observable<Float> getMin();

    void setMaxValue(Integer value);

    void setMinValue(Integer value);

    Observable<Float> getTextSize();

    Observable<Boolean> isEnabled();

    Observable<String> getUnit();

    void setDefaultValue(Float value);

    void setLabel(String text);

    Observable<List<ItemLabel>> getOptions();

    Observable<Boolean> isVisible();

    Observable<Boolean> isActive();

    /** True while the colour is a custom one (the custom tab shows), false for a predefined one. */
    Observable<Boolean> isEditable();

    void setActive(boolean active);

    int getSelectedIndex();

}
