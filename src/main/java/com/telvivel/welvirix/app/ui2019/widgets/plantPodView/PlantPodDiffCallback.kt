/*
 * Lets DiffUtil match pod entries by podId, so an entry keeps its list position while its contents
 * change.
 */
package com.telvivel.welvirix.app.ui2019.widgets.plantPodView

import androidx.recyclerview.widget.DiffUtil

class PlantPodDiffCallback : DiffUtil.ItemCallback<PodViewItem>() {
    /**
     * Data-class equality also compares the subclass, so turning a Capsule into a Microgreen, or
     * flipping isAddPlantMode, counts as a change.
     */
    override fun areContentsTheSame(oldItem: PodViewItem, newItem: PodViewItem): Boolean =
        newItem == oldItem

    override fun areItemsTheSame(oldItem: PodViewItem, newItem: PodViewItem): Boolean {
        return newItem.viewItem.podId == oldItem.viewItem.podId
    }
}
