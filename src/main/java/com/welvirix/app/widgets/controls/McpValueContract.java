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
}
