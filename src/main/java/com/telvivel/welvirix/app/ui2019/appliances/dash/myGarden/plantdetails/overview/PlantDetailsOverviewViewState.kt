/*
 * Holds the nullable texts and image Uri that setViewState writes into the overview view.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.overview

import android.net.Uri

data class PlantDetailsOverviewViewState(
    val daysPlantedText: String?,
    val daysUntilHarvestText: String?,
    val plantImageUri: Uri?,
)
