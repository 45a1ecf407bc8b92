/*
 * Contract for a numeric setting: a writable value plus formatted and raw streams for range and
 * step.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import rx.Observable;

public interface NumericItem extends ValueHolder<Number> {
    void setValue(Number value);

    Observable<String> getValueText();

    Observable<String> getMinText();

    Observable<String> getMaxText();

    Observable<Number> getMin();

    Observable<Number> getMax();

    Observable<Number> getStepSize();

}
