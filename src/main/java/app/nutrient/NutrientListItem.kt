package app.nutrient

import androidx.annotation.l_2

/**
 * color is passed to GradientDrawable.setColor, so it must be a packed ARGB int.
 */
data class NutrientListItem(
    val id: String,
    val name: String,
    @l_2 val color: Int
)
