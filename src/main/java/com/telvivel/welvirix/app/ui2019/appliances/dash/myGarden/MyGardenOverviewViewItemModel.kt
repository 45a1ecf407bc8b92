package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden

import android.graphics.drawable.Drawable

import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodUiState
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodViewItem

import app.presence.PresenceStateSource

/**
 * View item model for the MyGarden Overview component.
 */
data class MyGardenOverviewViewItemModel(
    val title: String,
    val waterLevelLabel: String,
    val waterLevelValue: Pair<Number, String>,
    val waterLevelIcon: Drawable,
    val podViewType: PlantPodUiState,
    val pods: List<PlantPodViewItem>,
    val myGardenViewClickCommand: PresenceStateSource,
    val podViewClickCommand: (PlantPodViewItem) -> Unit
)
