/*
 * Combines a numeric view model with unit formatting in one data source type.
 */
package com.welvirix.app.widgets.controls

import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatter

interface NumericDataSource<T : Number> : McpNumericViewModel<T>, UnitFormatter
