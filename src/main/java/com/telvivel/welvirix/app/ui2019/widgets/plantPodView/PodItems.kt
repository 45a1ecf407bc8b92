/*
 * Wraps each pod entry for the list and copies isPodPlantingMode into isAddPlantMode. The Loading
 * state yields Microgreen entries, and any other state yields Capsule entries.
 */
package com.telvivel.welvirix.app.ui2019.widgets.plantPodView

fun List<PlantPodViewItem>.toPodItems(
    podType: PlantPodUiState,
    isPodPlantingMode: Boolean = false,
): List<PodViewItem> = map { viewItem ->
    if (podType is PlantPodUiState.Loading)
        PodViewItem.Microgreen(viewItem, isPodPlantingMode)
    else
        PodViewItem.Capsule(viewItem, isPodPlantingMode)
}
