/*
 * Two-dimensional coordinate held as doubles and compared by value.
 */
package app.model

data class Point(
    val x: Double,
    val y: Double,
)
