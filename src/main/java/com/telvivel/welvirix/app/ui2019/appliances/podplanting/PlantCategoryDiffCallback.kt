/*
 * Tells DiffUtil to match rows by label and to treat them as unchanged only when the whole rows
 * are equal.
 */
package com.telvivel.welvirix.app.ui2019.appliances.podplanting

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DiffUtil

@StabilityInferred(parameters = 0)
class PlantCategoryDiffCallback : DiffUtil.ItemCallback<PlantListViewType>() {

  override fun areContentsTheSame(oldItem: PlantListViewType, newItem: PlantListViewType): Boolean {
    return oldItem == newItem
  }

  override fun areItemsTheSame(oldItem: PlantListViewType, newItem: PlantListViewType): Boolean {
    // Matching uses label alone, so rows of either kind with equal labels count as one item.
    return oldItem.label == newItem.label
  }
}
