/*
 * Tells ListAdapter how to diff nutrient rows: items are matched by id, and a matched row counts
 * as unchanged when both name and color are equal.
 */
package app.nutrient

import androidx.recyclerview.widget.DiffUtil

class NutrientDiffCallback : DiffUtil.ItemCallback<NutrientListItem>() {

    override fun areContentsTheSame(oldItem: NutrientListItem, newItem: NutrientListItem): Boolean =
        oldItem.name == newItem.name &&
                oldItem.color == newItem.color

    override fun areItemsTheSame(oldItem: NutrientListItem, newItem: NutrientListItem): Boolean =
        oldItem.id == newItem.id
}
