/*
 * Bundles columns, axis marks, a min–max range and a visibility flag for one chart view.
 */
package app.chart

data class EnergyPriceViewState(
    val columns: List<ColumnValue>,
    val axisValues: List<AxisValue>,
    val max: Double,
    val min: Double,
    val isVisible: Boolean,
)
