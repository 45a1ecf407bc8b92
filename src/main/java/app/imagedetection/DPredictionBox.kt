/*
 * Immutable value for one named prediction box, given by its minimum and maximum x and y
 * coordinates.
 */
package app.imagedetection

import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
data class DPredictionBox(
    val id: String,
    val name: String,
    val xMax: Double,
    val xMin: Double,
    val yMax: Double,
    val yMin: Double
)
