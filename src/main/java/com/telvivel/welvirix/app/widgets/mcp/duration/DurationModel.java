/*
 * Marks a numeric view model whose values are Integer durations.
 */
package com.telvivel.welvirix.app.widgets.mcp.duration;

import com.welvirix.app.widgets.controls.McpNumericViewModel;

public interface DurationModel extends McpNumericViewModel<Integer> {

}
