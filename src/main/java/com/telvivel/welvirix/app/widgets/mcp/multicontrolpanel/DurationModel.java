/*
 * Integer-valued NumericItem; DurationItemView binds it and writes seconds into it.
 */
package com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel;

import com.telvivel.welvirix.app.widgets.mcp.NumericItem;

public interface DurationModel extends NumericItem<Integer> {
}
