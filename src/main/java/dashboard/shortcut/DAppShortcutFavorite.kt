package dashboard.shortcut

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * data class to hold information about a favorite shortcut
 */
data class DAppShortcutFavorite(
        val programId: String? = null,
        val haId: String? = null,
        val favIconDrawable: DrawableAppValue? = null,
        val favoriteColor: ColorAppValue? = null,
        val shortLabel: StringAppValue? = null
)
