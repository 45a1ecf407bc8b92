/*
 * Models the plant details screen as one of three states: loading, idle, or a loaded result with
 * the plant's texts, image, nutrient items and a nullable shop click action.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails

import android.net.Uri
import com.telvivel.welvirix.shared.appvalues.spanned.SpannedAppValue
import app.nutrient.NutrientListItem

sealed class PlantDetailsState {

    object Loading : PlantDetailsState()

    object Idle : PlantDetailsState()

    data class Success(
        val name: String,
        val latinName: String,
        val imageUri: Uri,
        val description: SpannedAppValue,
        val nutrientListItems: List<NutrientListItem>,
        val shopButtonClickAction: (() -> Unit)?
    ) : PlantDetailsState()
}
