/*
 * Immutable row data for the nutrient list; color is a packed ARGB int.
 */
package app.nutrient

import androidx.annotation.ColorInt

data class NutrientListItem(
    val id: String,
    val name: String,
    @ColorInt val color: Int
)
