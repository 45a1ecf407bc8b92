/*
 * Callback contract for pod-planting UI events: selecting a pod, tapping a tip, replacing a pod
 * (given both its old and new item) or removing one.
 */
package com.telvivel.welvirix.app.ui2019.appliances.podplanting

import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantListViewItem
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodViewItem

interface PlantPodListener {
    fun onPodSelected(item: PlantPodViewItem)
    fun onTipClicked(item: PlantListViewItem)
    fun onPodUpdated(
        oldItem: PlantPodViewItem,
        newItem: PlantPodViewItem,
    )

    fun onPodRemoved(item: PlantPodViewItem)
}
