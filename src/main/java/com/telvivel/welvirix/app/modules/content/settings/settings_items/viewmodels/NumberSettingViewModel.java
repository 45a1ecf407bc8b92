/*
 * Declares a numeric setting's contract: observable minimum, maximum, step size, default, unit,
 * label and formatted text, plus setters for value, minimum and read-only state.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import rx.Observable;

/**
 * Number setting with two setters: setValue and setValue2 both take a Number.
 */
public interface NumberSettingViewModel extends ValueViewModel<Number> {
    void setReadOnly(Boolean readOnly);

    Observable<Number> getMinimum();

    Observable<String> getUnit();

    Observable<String> getLabel();

    void setValue(Number value);

    Observable<Number> getStepSize();

    @Override
    void setValue2(Number value);

    Observable<String> getFormattedValue();

    Observable<Number> getMaximum();

    void setMinimum(Number minimum);

    Observable<Number> getDefaultValue();
}
