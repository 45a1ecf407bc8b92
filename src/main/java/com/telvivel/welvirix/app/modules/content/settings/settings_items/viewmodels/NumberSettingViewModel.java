package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import rx.Observable;

/**
 * Number setting with two setters: setValue takes a Number, setValue2 any Object.
 */
public interface NumberSettingViewModel extends ValueViewModel {
    void setReadOnly(Boolean readOnly);

    Observable<Number> getMinimum();

    Observable<String> getUnit();

    Observable<String> getLabel();

    void setValue(Number value);

    Observable<Number> getStepSize();

    @Override
    void setValue2(Object value);

    Observable<String> getFormattedValue();

    Observable<Number> getMaximum();

    void setMinimum(Number minimum);

    Observable<Number> getDefaultValue();
}
