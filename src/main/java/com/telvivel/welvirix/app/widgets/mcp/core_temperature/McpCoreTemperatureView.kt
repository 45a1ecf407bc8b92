/*
 * Joins the item view model contract with temperature info and presenter contracts.
 */
package com.telvivel.welvirix.app.widgets.mcp.core_temperature

import com.welvirix.app.widgets.controls.McpItemViewModel2

interface McpCoreTemperatureView : McpItemViewModel2, McpCoreTemperatureInfo, McpCoreTemperaturePresenter
