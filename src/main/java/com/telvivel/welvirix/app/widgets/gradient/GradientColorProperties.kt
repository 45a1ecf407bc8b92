package com.telvivel.welvirix.app.widgets.gradient

import androidx.annotation.ColorInt
import com.telvivel.welvirix.app.utils.extensions.isSorted

/**
 * This class represents a gradient's color properties.
 *
 * Such a properties set consists of:
 * 1. The direction of the gradient (an enum of 8 options - 0 to 7, see [GradientDirection])
 * 2. Colors array
 * 3. Optional positions array of values between 0 and 1 where each value belongs to an element in the colors array and indicates where the color turn begins:
 *
 * EXAMPLE:
 * A linear gradient created from top to bottom that consists of 5 colors (red, blue, yellow green and red again)
 * evenly:
 * ```text
 * 1_________
 * 2_________
 * 3_________
 * 4_________
 * 5_________
 * ```
 * Will have the direction set to TOP_TO_BOTTOM and the position array may look like that:
 * [0, 0.25, 0.5, 0.75, 1].
 *
 * Therefore, the top will be at 0 position percentage of the gradient, the value 0.25 indicates the fact that
 * the second point begins at the 1st quarter, the third point begin at the middle, the fourth at the 3rd quarter and
 * the last one at exactly the end of the gradient.
 *
 * NOTE: Assignment to properties is only allowed as the entire data structure is provided. The assigned object
 * is validated for sanity.
 *
 * @param direction The gradient's direction
 * @param colors An array of colors to turn into a gradient
 * @param positions An array of total positions between 0 and 1 inclusive or @null to indicate no position constraints to be used
 * @throws IllegalArgumentException colors array is empty, positions and colors array lengths don't match or positions array is not sorted in ascending order
 */
class GradientColorProperties private constructor(
    val direction: GradientDirection,
    @ColorInt val colors: IntArray,
    val positions: FloatArray?,
) {
    /**
     * The constructor is private, so every instance passes these checks through the factories.
     */
    init {
        // A single color is allowed; only an empty array is rejected.
        require(colors.isNotEmpty()) { "Colors array cannot be empty" }
        positions?.let {
            // Each position belongs to the color at the same index.
            require(colors.size == it.size) { "Colors' positions array doesn't match the colors array" }
            // Ascending order keeps each color's turn point at or after the previous one.
            require(it.asList().isSorted()) { "Colors' positions array elements are not placed in the correct order (are not sorted ascending)" }
        }
    }

    /**
     * createFromPairs splits the pairs in order. For example, [(red, 0f), (blue, 1f)] gives colors
     * [red, blue] and positions [0, 1], and an empty pairs array fails the colors check.
     * createWithoutPositions passes null, so no length or order check applies.
     */
    companion object {
        /**
         * @param direction The gradient's direction
         * @param colors An array of consequent colors to turn into a gradient
         * @param positions An array of total positions between 0 and 1 inclusive
         * */
        fun create(direction: GradientDirection, @ColorInt colors: IntArray, positions: FloatArray): GradientColorProperties =
            GradientColorProperties(direction, colors, positions)

        /**
         * @param direction The gradient's direction
         * @param positionedColors Dictionary-like array that holds the color as a key and its total position as a value
         * */
        fun createFromPairs(direction: GradientDirection, positionedColors: Array<Pair<Int, Float>>) = create(
            direction,
            positionedColors.map { it.first }.toIntArray(),
            positionedColors.map { it.second }.toFloatArray(),
        )

        /**
         * @param direction The gradient's direction
         * @param colors An array of consequent colors to turn into a gradient
         * */
        fun createWithoutPositions(direction: GradientDirection, @ColorInt colors: IntArray): GradientColorProperties =
            GradientColorProperties(direction, colors, null)
    }
}
