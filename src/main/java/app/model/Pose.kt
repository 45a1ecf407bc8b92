/*
 * Position plus angle, all held as doubles and compared by value.
 */
package app.model

data class Pose(
    val x: Double,
    val y: Double,
    val angle: Double,
)
