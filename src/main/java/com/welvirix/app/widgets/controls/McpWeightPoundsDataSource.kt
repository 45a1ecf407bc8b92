package com.welvirix.app.widgets.controls

/**
 * A weight option whose values are Doubles (pounds), shown on a slider by McpWeightPoundsItem.
 */
interface McpWeightPoundsDataSource : NumericDataSource<Double>
