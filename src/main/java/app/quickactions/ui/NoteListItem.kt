/*
 * Holds one row of the quick-actions list: a title, an icon that defaults to the
 * information_small_icon drawable, and an optional icon tint that is null when unset.
 */
package app.quickactions.ui

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class NoteListItem(
    val title: StringAppValue,
    val icon: DrawableAppValue = DrawableAppValueRes(
        R.drawable.information_small_icon,
    ),
    val iconColor: ColorAppValue? = null,
)
