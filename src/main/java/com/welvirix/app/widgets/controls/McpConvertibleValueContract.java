package com.welvirix.app.widgets.controls;

import com.telvivel.welvirix.app.services.unit_conversion.UnitConvertible;

/**
 * Double range contract that also supports unit conversion.
 */
public interface McpConvertibleValueContract extends McpRangeContract<Double>, UnitConvertible {
}
