/*
 * Exposes column chart data as a mutable property that implementers both supply and accept.
 */
package app.chart

interface ColumnChartDataProvider {
    var columnChartData: ColumnChartData
}
