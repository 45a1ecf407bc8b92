/*
 * Joins a Double value contract with temperature info and presenter contracts.
 */
package com.telvivel.welvirix.app.widgets.mcp.core_temperature

import com.welvirix.app.widgets.controls.McpValueContract

interface McpCoreTemperatureBinding : McpValueContract<Double>, McpCoreTemperatureInfo, McpCoreTemperaturePresenter
