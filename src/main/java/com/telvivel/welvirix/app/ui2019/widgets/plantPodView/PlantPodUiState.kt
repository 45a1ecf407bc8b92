/*
 * Sealed state for a plant pod view, either the Idle or the Loading singleton.
 */
package com.telvivel.welvirix.app.ui2019.widgets.plantPodView

sealed class PlantPodUiState {
    object Idle : PlantPodUiState()
    object Loading : PlantPodUiState()
}
