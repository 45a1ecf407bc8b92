/*
 * Model for a numeric value picked from a range or from labelled values. It exposes the minimum,
 * maximum, step and default both as streams and as current values. It also offers formatted text
 * and selection either by index or by value.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import java.util.List;

import rx.Observable;

public interface NumericItem<T extends Number> extends ProgramViewModel {

    Observable<T> observeMinimum();

    Observable<T> observeMaximum();

    Observable<T> observeStep();

    Observable<T> observeDefaultValue();

    Observable<String> observeFormattedText();

    Observable<?> observeUnit();

    Observable<List<String>> observeValueLabels();

    Observable<Integer> observeSelectedIndex();

    boolean isMultiValued();

    Observable<T> getTime();

    T getMinimum();

    T getMaximum();

    T getStep();

    T getDefaultValue();

    void setSelectedIndex(int index);

    void setValue(T value);

}
