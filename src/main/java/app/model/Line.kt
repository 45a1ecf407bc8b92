/*
 * Immutable segment between two points, compared by value as a data class.
 */
package app.model

data class Line(
    val start: Point,
    val end: Point,
)
