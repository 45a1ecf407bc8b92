/*
 * Declares how stored plant pod entities become pod view items, and how those items are filtered
 * by a PlantPodUiState.
 */
package com.telvivel.welvirix.app.ui2019.appliances.podplanting

import com.telvivel.welvirix.app.model.dao.DalnoMexPlantPod
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodUiState
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodViewItem

interface PlantPodMapper {
    fun toPlantPodViews(entities: List<DalnoMexPlantPod>): List<PlantPodViewItem>
    fun filterByPodViewType(
        plantPods: List<PlantPodViewItem>,
        podViewType: PlantPodUiState,
    ): List<PlantPodViewItem>
}
