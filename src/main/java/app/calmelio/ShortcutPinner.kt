package app.calmelio

import com.telvivel.welvirix.app.hcappshortcuts.data.ShortcutResult
import dashboard.shortcut.DAppShortcutFavorite

/**
 * Pins a favorite as a shortcut and reports the outcome as a ShortcutResult.
 */
interface ShortcutPinner {

    /**
     * Pins a shortcut
     * @param dAppShortcutFavorite Favorite shortcut to pin.
     */
    fun pin(dAppShortcutFavorite: DAppShortcutFavorite): ShortcutResult
}
