package shortcuts

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat
import com.telvivel.welvirix.app.notifications.action_handling.WelviRixUriHandler
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * A launcher shortcut of the app: its id, the uri it opens, its label, and an icon drawn on an
 * optional background colour.
 */
data class ShortcutInfo(
    val id: String,
    val uri: Uri,
    val shortLabel: StringAppValue,
    val icon: DrawableAppValue? = null,
    val backgroundColor: ColorAppValue? = null
) {

    /**
     * The platform's form of this shortcut. Opening it shows [uri] in the app's shell, marked as
     * coming from a shortcut (the hosts a shortcut may open); a label that cannot be resolved
     * falls back to the id.
     */
    fun toShortcutInfoCompat(context: Context): ShortcutInfoCompat {
        val builder = ShortcutInfoCompat.Builder(context, id)
            .setShortLabel(shortLabel.extract(context) ?: id)
            .setIntent(BottomNavigationActivity.createIntentWithUri(context, uri).setAction(Intent.ACTION_VIEW)
                .putExtra(WelviRixUriHandler.APP_SHORTCUT_INTENT_EXTRA, true))
        iconBitmap(context)?.let { builder.setIcon(IconCompat.createWithAdaptiveBitmap(it)) }
        return builder.build()
    }

    private fun iconBitmap(context: Context): Bitmap? {
        val drawable = icon?.extract(context) ?: return null
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else ICON_SIZE
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else ICON_SIZE
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        backgroundColor?.extract(context)?.let { canvas.drawColor(it) }
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    private companion object {
        /** Size in pixels of an icon whose drawable has no size of its own. */
        const val ICON_SIZE = 108
    }
}
