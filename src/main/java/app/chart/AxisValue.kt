/*
 * Describes one axis mark: a text label and an offset, zero by default.
 */
package app.chart

data class AxisValue @JvmOverloads constructor(
    val delta: Float = 0f,
    val label: String
)
