/*
 * Describes a text input: the title and the minimum and maximum values are set through setters and
 * read back as Observable streams, while the text itself is read and written directly.
 */
package com.telvivel.welvirix.app.widgets.viewmodel;

import rx.Observable;

public interface TextControl {
    void setTitle(String value);

    Observable<String> getTitleObservable();

    String getText();

    void setText(String text);

    void setMaxValue(Integer maxValue);

    void setMinValue(Integer minValue);

    Observable<Integer> getMinValueObservable();

    Observable<Integer> getMaxValueObservable();
}
