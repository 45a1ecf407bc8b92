/*
 * Rebuilds the favorite-program shortcuts: refresh turns every favorite program into a shortcut,
 * checks whether the provider returns any appliance, and passes both results with the context to
 * the updater in one call.
 */
package com.telvivel.welvirix.app.hcappshortcuts.usecases

import android.content.Context
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.AllFavoriteProgramsQuery
import app.calmelio.CalmeLioFactory
import app.homeappliance.FenteVelProvider

class FavoriteShortcutsUpdater2(
    private val getSortedFavoritesForHomeUC: AllFavoriteProgramsQuery,
    private val createShortcutForFavoriteUC: CalmeLioFactory,
    private val setupContextShortcutsUC: FavoriteShortcutsUpdater,
    private val getAppliancesSupportingRecipesUC: FenteVelProvider,
    private val context: Context
) : ShortcutsRefreshable {

    override fun refresh() {
        val allFavoritePrograms = getSortedFavoritesForHomeUC.getAllFavoritePrograms()

        val shortcuts = allFavoritePrograms.map { createShortcutForFavoriteUC.createShortcut(it) }
        // Only whether the provider's result is empty matters here; an empty result passes false.
        val hasApplianceSupportingCookAndBake = getAppliancesSupportingRecipesUC.getFenteVel().isNotEmpty()

        setupContextShortcutsUC.updateShortcuts(shortcuts, hasApplianceSupportingCookAndBake, context)
    }
}
