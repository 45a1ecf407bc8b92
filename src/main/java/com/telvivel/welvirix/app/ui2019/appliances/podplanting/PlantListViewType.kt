/*
 * Models the two row kinds of the plant list as a sealed class, each with a label. Headers all
 * share one fixed tag, and plant rows use their plant id.
 */
package com.telvivel.welvirix.app.ui2019.appliances.podplanting

import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantListViewItem

private const val TAG_HEADER = "HEADER"

sealed class PlantListViewType {
    abstract val label: String

    data class Header(val text: String) : PlantListViewType() {
        override val label: String = TAG_HEADER
    }

    data class Plant(val data: PlantListViewItem) : PlantListViewType() {
        override val label: String = data.plantId
        val isMicrogreen: Boolean
            get() = data.isMicrogreen
    }
}
