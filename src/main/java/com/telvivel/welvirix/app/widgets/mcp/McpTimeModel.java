/*
 * Joins TimeSource and ProgramViewModel into the one model type the time picker item binds to.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.viewmodel.TimeSource;

public interface McpTimeModel extends TimeSource, ProgramViewModel {

}
