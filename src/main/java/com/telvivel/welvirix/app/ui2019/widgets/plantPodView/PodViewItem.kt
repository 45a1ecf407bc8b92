/*
 * Two variants of one pod list entry, each carrying the pod data and an add-plant flag. Only the
 * subclass tells them apart.
 */
package com.telvivel.welvirix.app.ui2019.widgets.plantPodView

sealed class PodViewItem {

    /**
     * Defaults to false when the constructor gets no flag.
     */
    abstract val isAddPlantMode : Boolean
    abstract val viewItem: PlantPodViewItem

    data class Microgreen(override val viewItem: PlantPodViewItem, override val isAddPlantMode : Boolean = false) :
        PodViewItem()

    data class Capsule(override val viewItem: PlantPodViewItem, override val isAddPlantMode : Boolean = false) :
        PodViewItem()
}
