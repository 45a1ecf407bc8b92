/*
 * Model for the circular slider panel. It adds to the numeric value and formatted texts a list of
 * choosable values, a chooser visibility flag, end labels and an inverse direction flag.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.services.units.FormattedValue;
import com.telvivel.welvirix.app.services.units.FormattedValueSource;

import java.util.List;

import rx.Observable;

public interface CircularSliderModel<T extends Number> extends FormattedValueSource, NumericItem<T> {
    Observable<Boolean> observeValueVisible();
    Observable<List<FormattedValue>> observeValues();

    Observable<String> observeLeftLabel();

    Observable<String> observeRightLabel();

    Boolean isInverse();

}
