/*
 * Joins FormattedValueSource and NumericItem<Integer>, giving the weight item both formatted texts
 * and integer range data.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.services.units.FormattedValueSource;

public interface McpWeightModel extends FormattedValueSource, NumericItem<Integer> {
}
