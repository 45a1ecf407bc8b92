/*
 * Bundles an icon with an optional description, progress and detail text.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.learningtile

import android.graphics.drawable.Drawable

data class LearningDishwasherValuesData(
    val icon: Drawable,
    val description: String?,
    val progress: Int?,
    val detailDescription: String?
)
