/*
 * Groups chart columns with a base value and explicit minimum and maximum bounds.
 */
package app.chart

data class ColumnChartData(
    val columns: List<ColumnValue> = emptyList(),
    val baseValue: Float = 0f,
    val minimum: Float,
    val maximum: Float
)
