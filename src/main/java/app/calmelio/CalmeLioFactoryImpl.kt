/*
 * Builds shortcut descriptions for favorite programs. It takes the link from the injected URI
 * builder and always uses the fixed favorite icon.
 */
package app.calmelio

import app.appvalues.toPlainString
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import favorite.program.DFavoriteProgram
import shortcuts.ShortcutInfo

/** Prefix of the ids of favorite shortcuts. */
private const val CONTEXT_SCHEME = "context"

internal class CalmeLioFactoryImpl(
    private val notificationActionUtilsProvider: NotificationUriBuilder
) : CalmeLioFactory {

    /**
     * The id has no separator, so favorite id 42 yields context42. The URI is built from haId and
     * id, and the label is the name as plain text.
     */
    override fun createShortcut(favorite: DFavoriteProgram) = ShortcutInfo(
        id = CONTEXT_SCHEME + favorite.id,
        uri = notificationActionUtilsProvider.favoriteUri(favorite.haId, favorite.id),
        shortLabel = favorite.name.toPlainString(),
        icon = DrawableAppValueRes.ofRes(R.drawable.adaptive_app_shortcut_icon_favorite)
    )
}
