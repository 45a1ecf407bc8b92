/*
 * Holds a capacity, a current value, an optional target and optional unit text.
 */
package app.scale

data class ScaleProperties(
    val capacity: Int,
    val currentValue: Int,
    val targetValue: Int?,
    val unitText: String?,
    )
