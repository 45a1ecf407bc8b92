/*
 * Builds the app's whole list of dynamic shortcuts and publishes it through ShortcutManagerCompat
 * in a single call. The repository's context shortcuts always come first. The single extra context
 * shortcut and then the caller's favorites follow, and both depend on the
 * FAVORITE_APP_ICON_CONTEXT toggle.
 */
package com.telvivel.welvirix.app.hcappshortcuts.usecases

import android.content.Context
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import app.logging2.loggerOf
import pinnedshortcuts.PinnedShortcutsRepository
import shortcuts.ShortcutInfo
import app.toggles.FeatureToggleChecker

/**
 * Implementation of the FavoriteShortcutsUpdater
 * @property appShortcutsRepo The shortcut repository
 * @property isFeatureToggleEnabledUC The feature toggle use case
 */
class FavoriteShortcutsUpdaterImpl(
    private val appShortcutsRepo: PinnedShortcutsRepository,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker
): FavoriteShortcutsUpdater {
    override fun updateShortcuts(
        favoriteShortcuts: List<ShortcutInfo>,
        showRecipeShortcut: Boolean,
        context: Context
    ) {
        val favoritesEnabled = isFeatureToggleEnabledUC.isEnabled(FeatureToggle.FAVORITE_APP_ICON_CONTEXT)
        val allShortcuts = mutableListOf<ShortcutInfo>()
        allShortcuts.addAll(appShortcutsRepo.getAppContextShortcuts())
        // The extra shortcut needs both the caller's flag and the toggle, so with the toggle off,
        // showRecipeShortcut has no effect.
        if (showRecipeShortcut && favoritesEnabled) {
            allShortcuts.add(appShortcutsRepo.getAppContextShortcut())
        }
        // With the toggle off, all favorites are dropped and only the repository's context
        // shortcuts are published.
        if (favoritesEnabled)
            allShortcuts.addAll(favoriteShortcuts)
        val shortcutInfoList = allShortcuts.toList()

        // Conversion and publishing share one try block, so both exception types are logged and
        // swallowed and the caller never sees the failure.
        try {
            val list = arrayListOf<ShortcutInfoCompat>()
            for (dynamicShortcut in shortcutInfoList) {
                list.add(dynamicShortcut.toShortcutInfoCompat(context))
            }
            // hand the shortcuts to the shortcut manager
            ShortcutManagerCompat.setDynamicShortcuts(context, list)
        } catch (e: IllegalStateException) {
            loggerOf(this).error("user is Locked, cannot set AppShortCuts", e)
        } catch (e: IllegalArgumentException) {
            loggerOf(this).error("trying to set too many or read-only AppShortCuts", e)
        }
    }
}
