/*
 * Combines a Double-valued numeric view model with unit formatting in one type.
 */
package com.welvirix.app.widgets.controls;

import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatter;

public interface McpConvertibleValueContract extends McpNumericViewModel<Double>, UnitFormatter {
}
