/*
 * Combines McpDataSource and TimeValueViewModel into one type without adding members.
 */
package com.welvirix.app.widgets.controls;

import com.telvivel.welvirix.app.widgets.viewmodels.TimeValueViewModel;

public interface McpItemViewModel extends McpDataSource, TimeValueViewModel {
}
