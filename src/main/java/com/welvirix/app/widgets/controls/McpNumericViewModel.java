/*
 * Describes a numeric control over a Number subtype T. It exposes fixed and allowed bounds,
 * setters for the value and the selected index, and observable streams for the value, default,
 * step, range, options, selected index and formatted text.
 */
package com.welvirix.app.widgets.controls;

import java.util.List;

import rx.Observable;

public interface McpNumericViewModel<T extends Number> extends McpDataSource {
    T getMaxValue();

    T getMinValue();

    T getMaxAllowed();

    T getMinAllowed();

    void setValue(T value);

    Observable<List<String>> getOptions2();

    boolean isEditable();

    Observable<T> getDefaultValue();

    Observable<T> getStepSize();

    Observable<T> getValue();

    Observable<Integer> getSelectedIndex();

    Observable<T> getMinimum();

    Observable<T> getMaximum();

    void setSelectedIndex(int index);

    Observable<String> getFormattedValue();

    Observable<?> getSourceObservable();
}
