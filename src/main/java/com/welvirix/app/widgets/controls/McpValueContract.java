package com.welvirix.app.widgets.controls;

import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatter;
import com.telvivel.welvirix.app.services.unit_conversion.UnitValue;

import java.util.List;

import rx.Observable;

/**
 * Numeric view model that adds an observable label, subtitle, enabled state and unit list.
 */
public interface McpValueContract<T extends Number> extends McpNumericViewModel<T>, UnitFormatter, McpLabelSource {

    Observable<String> observeLabel();

    Observable<String> observeSubtitle();

    Observable<Boolean> observeEnabled();

    Observable<List<UnitValue>> observeUnits();

    Boolean isFocusable();

    /** Text at the minimum end of the slider. */
    Observable<String> getMinText();

    /** Text at the maximum end of the slider. */
    Observable<String> getMaxText();

    /** The values the chooser offers. */
    Observable<List<UnitValue>> getValueOptions();

    /** True while there are enough values to show the chooser. */
    Observable<Boolean> hasEnoughOptions();

    /** The slider runs from minimum to maximum unless a contract inverts it. */
    default Boolean isInverse() {
        return false;
    }
}
