/*
 * Pins a favorite shortcut. pin checks the favorite's fields, builds a ShortcutInfo with a URI
 * from the injected builder, and returns the use case's result. If a required field is missing, it
 * returns FAILED without calling either dependency.
 */
package app.calmelio

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcappshortcuts.data.ShortcutResult
import com.telvivel.welvirix.app.hcappshortcuts.usecases.PinnedShortcutResultUC
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes
import dashboard.shortcut.DAppShortcutFavorite
import shortcuts.ShortcutInfo

class CalmeLioPinner(
    private val notificationActionUtilsProvider: NotificationUriBuilder,
    private val pinOrUpdateShortcutUC: PinnedShortcutResultUC
) : ShortcutPinner {

    override fun pin(dAppShortcutFavorite: DAppShortcutFavorite): ShortcutResult {
        val programId = dAppShortcutFavorite.programId
        val haId = dAppShortcutFavorite.haId
        val label = dAppShortcutFavorite.shortLabel
        val color = dAppShortcutFavorite.favoriteColor
        val drawable = dAppShortcutFavorite.favIconDrawable

        // haId and programId must be non-empty and label must be non-null. Color and drawable may
        // be null, so an empty haId alone gives FAILED.
        return if (!haId.isNullOrEmpty() && !programId.isNullOrEmpty() && label != null) {
            val uri = notificationActionUtilsProvider.favoriteUri(haId, programId)
            val colorId = R.color.favorite_color
            // A null favorite color falls back to the favorite_color resource.
            val backgroundColor = color ?: ColorAppValueRes.resValue(colorId)
            // The shortcut id here is the bare programId, without the prefix that
            // CalmeLioFactoryImpl adds.
            val shortcutInfo = ShortcutInfo(programId, uri, label, icon = drawable, backgroundColor = backgroundColor)
            pinOrUpdateShortcutUC.createResult(shortcutInfo)
        } else {
            ShortcutResult.FAILED
        }
    }
}
