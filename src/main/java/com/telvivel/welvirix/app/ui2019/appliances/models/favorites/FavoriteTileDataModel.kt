/*
 * Bundles what one favorite tile shows together with its display flags.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import favorite.program.FavoriteProgram

/**
 * Only isLoading, clickable and profileName have defaults (false, true and null); the rest must be
 * passed.
 */
data class FavoriteTileDataModel(
    val favoriteProgram: FavoriteProgram,
    val drawable: Drawable?,
    val programName: String?,
    val homeApplianceModel: ApplianceModel,
    val enabled: Boolean,
    val isLoading: Boolean = false,
    val selected: Boolean,
    val clickable: Boolean = true,
    val profileName: String? = null
)
